/*
 * Checks that UgaOntologyManager keeps models under aliases. Loaded or created models are found by
 * their alias, and unnamed ones get generated aliases numbered in creation order. Removing a model
 * by object or by alias drops only that entry, and saving throws UnsupportedOperationException.
 */
package edu.uga.cs.lsdis.semdis.manager;

import static org.junit.Assert.*;

import edu.uga.cs.lsdis.semdisds.IOntologyModel;

import org.junit.Test;

public class UgaOntologyManagerTest {

  static final String EV = "http://ontology.example/events#";

  @Test
  public void modelsAreLoadedFoundAndRemovedByAlias() {
    UgaOntologyManager manager = new UgaOntologyManager();
    // Both files are merged into one model under one alias. Its 3 instances come from temp.rdf,
    // since schema.rdf alone holds none, as the schema-only model shows.
    IOntologyModel merged = manager.loadOntologyModel(new String[] {"schema.rdf", "temp.rdf"}, "events");
    assertSame(merged, manager.getOntologyByAlias("events"));
    assertEquals(3, merged.getInstanceNodeCount());

    IOntologyModel schemaOnly = manager.loadOntologyModel("schema.rdf", "schema");
    assertEquals(4, schemaOnly.getSchemaClassCount());
    assertEquals(0, schemaOnly.getInstanceNodeCount());

    IOntologyModel unnamed = manager.createOntologyModel();
    // Generated aliases count from 1 within each manager. An explicit null alias is treated like
    // no alias and takes the next number, alias__2.
    assertSame(unnamed, manager.getOntologyByAlias("alias__1"));
    assertSame(manager.createOntologyModel(null), manager.getOntologyByAlias("alias__2"));

    manager.removeOntology(unnamed);
    assertNull(manager.getOntologyByAlias("alias__1"));
    manager.removeOntologyByAlias("events");
    assertNull(manager.getOntologyByAlias("events"));
    assertSame(schemaOnly, manager.getOntologyByAlias("schema"));
    // A null alias finds nothing rather than throwing.
    assertNull(manager.getOntologyByAlias(null));
  }

  @Test(expected = UnsupportedOperationException.class)
  public void savingIsNotSupported() {
    UgaOntologyManager manager = new UgaOntologyManager();
    manager.saveOntologyModel(manager.createOntologyModel(), "out.rdf");
  }
}
