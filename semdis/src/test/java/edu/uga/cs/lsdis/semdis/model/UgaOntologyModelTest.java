/*
 * Exercises UgaOntologyModel on schema.rdf and temp.rdf, plus a containers file. The tests cover
 * the report printed by main, the class hierarchy and inferred types, the subject/property/object
 * patterns of getStatements, replacing a plain property by a typed one, anonymous containers,
 * prefix-based names and a failed load. The model writes its report and its diagnostics to
 * System.err. captureErr therefore swaps that stream around a Runnable and returns what was
 * written.
 */
package edu.uga.cs.lsdis.semdis.model;

import static org.junit.Assert.*;

import edu.uga.cs.lsdis.semdisds.IAlternative;
import edu.uga.cs.lsdis.semdisds.IBag;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;
import edu.uga.cs.lsdis.semdisds.ILiteral;
import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;
import edu.uga.cs.lsdis.semdisds.ISchemaDatatypeProperty;
import edu.uga.cs.lsdis.semdisds.ISchemaObjectProperty;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class UgaOntologyModelTest {

  static final String EV = "http://ontology.example/events#";
  static final String VENUE = "http://ontology.example/events/GA_ef_venues.rdf#V0-001-000159649-7";

  /**
   * Restoring System.err in finally keeps an exception inside run from leaving the stream
   * redirected for later tests.
   */
  static String captureErr(Runnable run) {
    PrintStream old = System.err;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    System.setErr(new PrintStream(buffer, true));
    try {
      run.run();
    } finally {
      System.setErr(old);
    }
    return buffer.toString();
  }

  /**
   * The schema is loaded first and then the instance file, into one model, so the domains and
   * ranges declared in the schema can type the instances.
   */
  static UgaOntologyModel shipped() {
    UgaOntologyModel model = new UgaOntologyModel();
    model.loadOntology("schema.rdf");
    model.loadOntology("temp.rdf");
    return model;
  }

  @Test
  public void mainPrintsTheReportOfTheShippedFiles() {
    String out = captureErr(() -> UgaOntologyModel.main(new String[0]));
    // Place counts 2 instances although only one node is typed as a Venue. The count includes
    // instances of subclasses, the same 2 that getSubTypeInstances gives below.
    assertTrue(out, out.contains(" " + EV + "Place (2 instances)"));
    // Each instance block gives the short name, namespace and alias, then the literal values with
    // their property short names. Incoming edges follow, drawn with <-- arrows, and then outgoing
    // edges with --> arrows.
    assertTrue(out, out.contains("   venues:V0-001-000159649-7 [namespace=http://ontology.example/events/GA_ef_venues.rdf#] [alias=venues]\n"
        + "     'Civic Center' (rdfs:label)\n     '4600' (ev:capacity)\n"
        + "     <--ev:heldAt<-- ev:C1\n     -->ev:locatedIn--> ev:Athens\n"));
    // Root classes print with full URIs at one space of indent and their subclasses at five.
    assertTrue(out, out.contains("Classes Hierarchy:\n " + EV + "Event\n     " + EV + "Concert\n "
        + EV + "Place\n     " + EV + "Venue\n"));
    assertTrue(out, out.contains("   ev:C1\n           oftype: ev:Concert\n           oftype: ev:Event\n"));
    // The 3 instances are the venue, C1 and Athens.
    assertTrue(out, out.contains("#Instances: 3"));
  }

  @Test
  public void hierarchyAndTypesFollowSubClassOfDomainAndRange() {
    UgaOntologyModel model = shipped();
    ISchemaClass place = model.getSchemaClass(EV + "Place");
    ISchemaClass venue = model.getSchemaClass(EV + "Venue");
    assertTrue(venue.isOfType(place));
    assertFalse(place.isOfType(venue));
    // Venue's first ancestor is Place, and Place's first descendant is Venue.
    assertEquals(place, venue.getAncestors().next());
    assertEquals(venue, place.getDescendants().next());
    assertEquals(2, place.getSubTypeInstances().size());
    IInstanceNode c1 = model.getInstanceNode(EV + "C1");
    // the type comes from rdf:type, Event from the domain of heldAt
    assertTrue(c1.isExactType(model.getSchemaClass(EV + "Event")));
    assertTrue(model.getSchemaProperty(EV + "capacity") instanceof ISchemaDatatypeProperty);
    assertTrue(model.getSchemaProperty(EV + "heldAt") instanceof ISchemaObjectProperty);
    // one class statement per domain and class range: Event-heldAt->Venue, Place-locatedIn->Place
    assertEquals(2, model.getSchemaClassStatementCount());
    assertEquals(3, model.getInstanceNodeCount());
  }

  @Test
  public void getStatementsPatterns() {
    UgaOntologyModel model = shipped();
    IInstanceNode venue = model.getInstanceNode(VENUE);
    IInstanceNode c1 = model.getInstanceNode(EV + "C1");
    IInstanceNode athens = model.getInstanceNode(EV + "Athens");
    ISchemaProperty heldAt = model.getSchemaProperty(EV + "heldAt");
    ISchemaProperty locatedIn = model.getSchemaProperty(EV + "locatedIn");
    ISchemaProperty label = model.getSchemaProperty(IResource.RDFS + "label");

    // With only the object given, the lookup finds the statements that point at the venue; here
    // that is C1 heldAt.
    assertEquals(c1, model.getStatements(null, null, venue).next().getSubject());
    assertEquals(athens, model.getStatements(venue, null, (IResource) null).next().getObject());
    assertEquals(1, model.getStatements(null, heldAt, venue).size());
    assertEquals(1, model.getStatements(venue, null, athens).size());
    assertEquals(1, model.getStatements(venue, locatedIn, athens).size());
    assertEquals(0, model.getStatements(venue, heldAt, athens).size());
    assertEquals(0, model.getStatements(c1, null, athens).size());
    try {
      // A resource pattern that gives neither a subject nor an object throws, whether or not a
      // property is given.
      model.getStatements(null, null, (IResource) null);
      fail();
    } catch (UnsupportedOperationException expected) {
    }
    try {
      model.getStatements(null, heldAt, (IResource) null);
      fail();
    } catch (UnsupportedOperationException expected) {
    }

    // For literal objects, an all-null pattern is allowed and returns every literal statement,
    // unlike the resource overload.
    assertEquals(model.getLiteralStatementCount(), model.getStatements(null, null, (ILiteral) null).size());
    // The venue's two literals are its label and its capacity.
    assertEquals(2, model.getStatements(venue, null, (ILiteral) null).size());
    assertEquals("Civic Center", model.getStatements(venue, label, (ILiteral) null).iterator().next().getObject().getValue());
    // getLiteral finds the existing literal by its value, which is Athens's label.
    ILiteral athensLabel = model.getLiteral("Athens");
    assertEquals(athens, model.getStatements(null, label, athensLabel).iterator().next().getSubject());
    assertEquals(0, model.getStatements(venue, label, athensLabel).size());
  }

  @Test
  public void plainPropertyIsUpgradedKeepingItsLinks() {
    UgaOntologyModel model = new UgaOntologyModel();
    ISchemaProperty plain = model.createSchemaProperty(EV + "p");
    ISchemaProperty parent = model.createSchemaProperty(EV + "parent");
    plain.addParent(parent);
    plain.addDomain(model.createSchemaClass(EV + "A"));
    plain.addRange(model.createSchemaClass(EV + "B"));

    // The URI is already held by a plain property, so this builds a new object. The new object
    // replaces the old one in the model and keeps its domain, range and parent links.
    ISchemaObjectProperty objectProperty = model.createSchemaObjectProperty(EV + "p");
    assertNotSame(plain, objectProperty);
    assertSame(objectProperty, model.getSchemaProperty(EV + "p"));
    // A second request for the same kind returns the existing object rather than building another.
    assertSame(objectProperty, model.createSchemaObjectProperty(EV + "p"));
    assertEquals(EV + "A", objectProperty.getDomain().next().getURI());
    assertEquals(EV + "B", objectProperty.getRange().next().toString());
    assertTrue(objectProperty.isOfType(parent));

    // A later request for the other kind replaces the object property in turn, so the latest kind
    // asked for wins.
    ISchemaDatatypeProperty datatypeProperty = model.createSchemaDatatypeProperty(EV + "p");
    assertSame(datatypeProperty, model.getSchemaProperty(EV + "p"));
    assertFalse(datatypeProperty instanceof ISchemaObjectProperty);
    // Replacements add no entries: only p and parent are counted.
    assertEquals(2, model.getSchemaPropertyCount());
  }

  @Test
  public void anonymousContainersBecomeBlankNodesWhoseMembersTakeTheRange() {
    UgaOntologyModel model = new UgaOntologyModel();
    model.loadOntology("schema.rdf");
    // The file's load report is captured so that its pending list can be checked.
    String out = captureErr(() -> model.loadOntology("src/test/resources/containers.rdf"));
    IBag bag = null;
    for (IInstanceNode node : model.getInstanceNodes()) {
      if (node instanceof IBag) {
        bag = (IBag) node;
      }
    }
    assertNotNull(bag);
    // The bag's two members are its outgoing edges.
    assertEquals(2, bag.getOutgoingEdges().size());
    // V2, a member of the bag, takes the Venue type from the range of the property whose value is
    // the bag.
    assertTrue(model.getInstanceNode(EV + "V2").isExactType(model.getSchemaClass(EV + "Venue")));
    // only anonymous containers are built
    assertNull(model.getInstanceNode(EV + "namedSeq"));
    // The named sequence stays unresolved and shows up first in a pending list of 3.
    assertTrue(out, out.contains("Pending(3): [" + EV + "namedSeq"));

    // a URI held by another kind of node gives no container
    assertNull(model.createBag(EV + "V1"));
    // The URI is already held by the bag, so a sequence cannot take it.
    assertNull(model.createSequence(bag.getURI()));
    assertTrue(model.createAlternative("alt") instanceof IAlternative);
    // Each call builds a distinct blank node.
    assertNotSame(model.createBlankNode(), model.createBlankNode());
  }

  @Test
  public void namesComeFromTheLoadedPrefixes() {
    UgaOntologyModel model = shipped();
    ISchemaClass venue = model.getSchemaClass(EV + "Venue");
    // The short name joins the alias of a prefix loaded from the files with the local name.
    assertEquals("ev:Venue", venue.getShortName());
    assertEquals("ev", venue.getAlias());
    assertEquals(EV, venue.getNamespace());
    IInstanceNode unknown = model.createInstanceNode("http://other.example/x#y");
    // For a namespace with no loaded prefix, the short name keeps only the part from '#' onwards,
    // and the alias is the whole URI.
    assertEquals("#y", unknown.getShortName());
    assertEquals("http://other.example/x#y", unknown.getAlias());
  }

  @Test
  public void locationThatCannotBeOpenedLeavesAStatusLineAndAnEmptyModel() {
    UgaOntologyModel model = new UgaOntologyModel();
    String out = captureErr(() -> model.loadOntology("no-such-file.rdf"));
    // A file that cannot be opened gives a status line instead of an exception, and the model
    // stays empty.
    assertTrue(out, out.contains("[UgaParsingOntologyLoader::loadOntology] Failed to open: no-such-file.rdf"));
    assertEquals(0, model.getSchemaClassCount());
    assertEquals(0, model.getInstanceNodeCount());
  }
}
