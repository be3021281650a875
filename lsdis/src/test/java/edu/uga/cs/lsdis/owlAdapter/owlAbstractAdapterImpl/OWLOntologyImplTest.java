/*
 * Tests the OWL adapter against the ontology in owlBox/ls.owl. load builds an OWLOntologyModelImpl
 * from the file URI and then an OWLOntologyImpl, which the last test shows reads the model that
 * constructor registers. concept and property find members by local name, and names sorts and
 * joins local names so that assertions do not depend on listing order. One test runs the
 * testOntoAPI program reflectively and checks its printed report. The others check classes,
 * property kinds, domains and ranges, and the failure cases of loading.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

import static org.junit.Assert.*;

import edu.uga.cs.lsdis.interfacesapi.Concept;
import edu.uga.cs.lsdis.interfacesapi.Ontology;
import edu.uga.cs.lsdis.interfacesapi.Property;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.semanticweb.owl.model.OWLOntologyCreationException;

public class OWLOntologyImplTest {

  static final String LS = "http://ontology.example/ls#";
  static final String FILE = new File("owlBox/ls.owl").toURI().toString();

  /**
   * The model built here is discarded, yet the OWLOntologyImpl built next depends on it. The tests
   * expect the no-arg constructor to throw when no model has been registered, so these two calls
   * must stay in this order.
   */
  static Ontology load() throws Exception {
    new OWLOntologyModelImpl(FILE);
    return new OWLOntologyImpl();
  }

  static Concept concept(Ontology ontology, String name) {
    for (Concept concept : ontology.listNamedClasses()) {
      if (concept.getLocalName().equals(name)) {
        return concept;
      }
    }
    // Failing with the missing name reports which local name was absent. Returning null would only
    // fail later with a less telling NullPointerException.
    throw new AssertionError(name);
  }

  static Property property(Ontology ontology, String name) {
    for (Property property : ontology.listAllOntProperties()) {
      if (property.getLocalName().equals(name)) {
        return property;
      }
    }
    throw new AssertionError(name);
  }

  /**
   * Sorting makes the result independent of the adapter's order: [Student, Professor] gives
   * "Professor Student". An empty list gives "", which the union-domain check relies on.
   */
  static String names(List<Concept> concepts) {
    List<String> names = new ArrayList<String>();
    for (Concept concept : concepts) {
      names.add(concept.getLocalName());
    }
    Collections.sort(names);
    return String.join(" ", names);
  }

  @Test
  public void testOntoAPIPrintsEachClassWithTheProperties() throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush makes everything main prints reach the buffer. Restoring System.out in finally
    // keeps a failing invoke from leaving later tests writing into it.
    System.setOut(new PrintStream(buffer, true));
    try {
      // testOntoAPI is in the default package, and Java cannot import from it into a named
      // package, so the class is found by name.
      Method main = Class.forName("testOntoAPI").getMethod("main", String[].class);
      // The cast to Object passes the empty array as the single String[] argument. Without it,
      // invoke would spread it as an empty varargs list and report a wrong argument count.
      main.invoke(null, (Object) new String[0]);
    } finally {
      System.setOut(old);
    }
    String out = buffer.toString();
    // Only the end of the output is checked, so anything printed before the class list is ignored.
    // Classes come numbered from 1 in name order, each followed by the tab-indented full URIs of
    // its own properties. GraduateStudent lists nothing: it inherits neither Person's name nor
    // Student's memberOf.
    assertTrue(out, out.endsWith("1 : Department\n2 : GraduateStudent\n3 : Person\n\t" + LS + "name\n"
        + "4 : Professor\n\t" + LS + "advises\n\t" + LS + "memberOf\n5 : Student\n\t" + LS + "memberOf\n"));
  }

  @Test
  public void conceptsKnowTheirSubAndSuperClasses() throws Exception {
    Ontology ontology = load();
    // The five named classes are Department, GraduateStudent, Person, Professor and Student.
    assertEquals(5, ontology.listNamedClasses().size());
    Concept student = concept(ontology, "Student");
    assertEquals(LS + "Student", student.getURI());
    assertEquals("Person", names(student.getSuperClasses()));
    assertEquals("GraduateStudent", names(student.getSubClasses()));
    assertEquals("Professor Student", names(concept(ontology, "Person").getSubClasses()));
    // The concept reached through getSuperClasses must equal the one found through
    // listNamedClasses, even though the two were obtained separately.
    assertEquals(concept(ontology, "Person"), student.getSuperClasses().get(0));
  }

  @Test
  public void propertiesKnowTheirKindDomainsAndRanges() throws Exception {
    Ontology ontology = load();
    // object properties are listed before data properties
    assertEquals(Arrays.asList("advises", "memberOf", "name"),
        Arrays.asList(ontology.listAllOntProperties().get(0).getLocalName(),
            ontology.listAllOntProperties().get(1).getLocalName(),
            ontology.listAllOntProperties().get(2).getLocalName()));

    Property advises = property(ontology, "advises");
    assertTrue(advises.isObjectProperty());
    assertTrue(advises.IsInverseFunctionalProperty());
    assertFalse(advises.isFunctionalProperty());
    assertEquals("Professor", names(advises.listDomains()));
    assertEquals("GraduateStudent", names(advises.listObjectTypeRanges()));
    // An object property gives null for its data ranges. A datatype property, by contrast, gives
    // an empty list for object ranges, as checked for name below.
    assertNull(advises.ListDataTypeRanges());

    // a union domain names no single concept, yet both operands list the property
    Property memberOf = property(ontology, "memberOf");
    assertEquals("", names(memberOf.listDomains()));
    assertEquals("Department", names(memberOf.listObjectTypeRanges()));
    assertTrue(concept(ontology, "Student").listProperties().contains(memberOf));
    assertTrue(concept(ontology, "Professor").listProperties().contains(memberOf));
    // GraduateStudent is a subclass of Student, but it is not the domain of memberOf, nor an
    // operand of that union. So listProperties holds no inherited properties.
    assertTrue(concept(ontology, "GraduateStudent").listProperties().isEmpty());

    Property name = property(ontology, "name");
    assertTrue(name.isDatatypeProperty());
    assertFalse(name.isObjectProperty());
    assertTrue(name.isFunctionalProperty());
    assertFalse(name.IsInverseFunctionalProperty());
    assertEquals("Person", names(name.listDomains()));
    // The datatype range is reported by its short name, "string", not by its full XML Schema URI.
    assertEquals(Arrays.asList("string"), name.ListDataTypeRanges());
    assertTrue(name.listObjectTypeRanges().isEmpty());
  }

  @Test
  public void ontologyBeforeAnyModelThrowsAndTheURIConstructorInitializes() throws Exception {
    // This resets shared static state that the other tests depend on. They each call load, which
    // registers a fresh model, so test order does not matter.
    OWLOntologyImpl.setOntologyModelImpl(null);
    try {
      new OWLOntologyImpl();
      fail();
    } catch (OWLOntologyModelImplNotInitializedException expected) {
    }
    // Here the URI overload of the constructor is used; load uses the String one.
    new OWLOntologyModelImpl(new File("owlBox/ls.owl").toURI());
    assertEquals(5, new OWLOntologyImpl().listNamedClasses().size());
  }

  @Test(expected = OWLOntologyCreationException.class)
  public void missingFileIsNotLoaded() throws Exception {
    // A file that cannot be read makes the constructor throw OWLOntologyCreationException rather
    // than leave an empty model.
    new OWLOntologyModelImpl(new File("owlBox/missing.owl").toURI().toString());
  }
}
