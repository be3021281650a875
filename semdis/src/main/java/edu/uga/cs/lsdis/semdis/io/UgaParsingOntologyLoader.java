/*
 * Reads an RDF/XML ontology from a file path or URL with Jena's ARP parser and turns each parsed
 * triple into schema classes, schema properties, instance and blank nodes, literals and statements
 * of the supplied IOntologyModel. loadOntology opens the stream and process hands it to ARP. ARP
 * then calls the inner statement handler for every triple and the namespace handler for every
 * prefix declaration. Literal triples whose subject is not yet known are queued and retried as
 * more triples arrive, and again at the end of the load. Parse problems and triples that could not
 * be placed are collected as text lines in a status list, which each load clears first.
 */
package edu.uga.cs.lsdis.semdis.io;

import com.hp.hpl.jena.rdf.arp.ALiteral;
import com.hp.hpl.jena.rdf.arp.ARP;
import com.hp.hpl.jena.rdf.arp.ARPErrorNumbers;
import com.hp.hpl.jena.rdf.arp.AResource;
import com.hp.hpl.jena.rdf.arp.NamespaceHandler;
import com.hp.hpl.jena.rdf.arp.ParseException;
import com.hp.hpl.jena.rdf.arp.StatementHandler;

import edu.uga.cs.lsdis.semdis.model.UgaInstanceNode;
import edu.uga.cs.lsdis.semdis.model.UgaOntologyModel;
import edu.uga.cs.lsdis.semdisds.IAlternative;
import edu.uga.cs.lsdis.semdisds.IBag;
import edu.uga.cs.lsdis.semdisds.IBlankNode;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;
import edu.uga.cs.lsdis.semdisds.ILiteral;
import edu.uga.cs.lsdis.semdisds.IOntologyModel;
import edu.uga.cs.lsdis.semdisds.IRange;
import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;
import edu.uga.cs.lsdis.semdisds.ISequence;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * One instance owns one ARP parser whose handlers are wired in the constructor, so successive
 * loads on it reuse the same model, prefix map and literal counter.
 */
public class UgaParsingOntologyLoader
   implements ARPErrorNumbers {
   private final ARP arp;
   /**
    * Static, so it is shared by every loader; when non-null, process passes it to ARP as the base
    * URI instead of the external form of the opened file or URL.
    */
   private static String xmlBase = null;

   /**
    * Lines describing parse events, open failures and triples that could not be placed. It is
    * cleared at the start of each loadOntology and also filled by the error handler while ARP
    * runs.
    */
   private final List<String> statusList;
   /**
    * Model that every handler callback writes into; the constructor supplies it.
    */
   private IOntologyModel ontologyModel;

   /**
    * Decides only whether status lines are echoed to standard error; they are recorded in
    * statusList either way.
    */
   private boolean debugFlag;

   private final UgaStatementHandler ugaStatementHandler;
   private final NamespaceHandler ugaNamespaceHandler;

   /**
    * Maps prefix to namespace URI, sorted by prefix; a prefix declared again replaces the earlier
    * URI, and the map is never cleared between loads.
    */
   private final Map<String, String> prefixesMap;

   /**
    * Counts literal-object triples received from ARP; reset() does not touch it, so the count runs
    * on across repeated loads.
    */
   private int literalsCount = 0;


   /**
    * Returns the live list, not a copy, so its content changes with the next load.
    */
   public Iterable<String> getStatus() {
      return statusList;
   }

   /**
    * Sets ARP to strict error mode and installs three handlers: one for errors, one for statements
    * and one for namespaces. The error handler logs each SAX event as two status lines, a header
    * naming the kind and then the formatted message. The handlers are installed once here and
    * reused by every loadOntology call.
    */
   public UgaParsingOntologyLoader(IOntologyModel aOntologyModel) {

      statusList = new ArrayList<String>();


      ontologyModel = aOntologyModel;

      debugFlag = true;  // default

      arp = new ARP();
      arp.getOptions().setStrictErrorMode();

      prefixesMap = new TreeMap<String, String>();


      // None of the three callbacks throws, so recording the event is all they do with it;
      // fatalError, error and warning differ only in the header word.
      arp.getHandlers().setErrorHandler(new ErrorHandler() {
         public void fatalError(SAXParseException se) {
            String error = null;

            if (se instanceof ParseException) {
               error = "FatalError - ARP Parse Exception!";
               statusList.add(error);
               if (debugFlag) {
                  System.err.println(error);
               }
            } else {
               error = "FatalError - SAXParseException!";
               statusList.add(error);
               if (debugFlag) {
                  System.err.println(error);
               }
            }

            // This second line follows the header for every event, whether it came from ARP or
            // from plain SAX.
            error = ParseException.formatMessage(se);
            statusList.add(error);
            if (debugFlag) {
               System.err.println(error);
            }
         }

         public void error(SAXParseException se) {
            String error = null;

            if (se instanceof ParseException) {
               error = "Error - ARP Parse Exception!";
               statusList.add(error);
               if (debugFlag) {
                  System.err.println(error);
               }
            } else {
               error = "Error - SAXParseException!";
               statusList.add(error);
               if (debugFlag) {
                  System.err.println(error);
               }
            }

            error = ParseException.formatMessage(se);
            statusList.add(error);
            if (debugFlag) {
               System.err.println(error);
            }
         }

         public void warning(SAXParseException se) {
            String error = null;

            if (se instanceof ParseException) {
               error = "Warning - ARP Parse Exception!";
               statusList.add(error);
               if (debugFlag) {
                  System.err.println(error);
               }
            } else {
               error = "Warning - SAXParseException!";
               statusList.add(error);
               if (debugFlag) {
                  System.err.println(error);
               }
            }

            error = ParseException.formatMessage(se);
            statusList.add(error);
            if (debugFlag) {
               System.err.println(error);
            }
         }

      });

      ugaStatementHandler = new UgaStatementHandler();
      arp.getHandlers().setStatementHandler(ugaStatementHandler);

      ugaNamespaceHandler = new UgaNamespaceHandler();
      arp.getHandlers().setNamespaceHandler(ugaNamespaceHandler);

   }

   /**
    * The steps must run in this order. Status and queued literals are cleared, the source is
    * parsed, leftover literals are flushed, and only then are domain-to-range statements built.
    * That last step reads domains and ranges collected from every triple of the document.
    */
   public void loadOntology(String aLocation) {
      InputStream in = null;
      URL url = null;

      statusList.clear();
      ugaStatementHandler.reset();

      // The location is first tried as a local file path; if that fails for any reason, it is
      // retried as a URL. Example: a relative file name opens as a file, while an http URL string
      // fails as a file and opens through URL.openStream.
      try {
         File ff = new File(aLocation);
         in = new FileInputStream(ff);
         url = ff.toURL();
      } catch (Exception ignore) {
         try {
            url = new URL(aLocation);
            in = url.openStream();
         } catch (Exception e) {
            // Both failures are reported, giving three lines in all: the header, the file
            // exception's message and the URL exception's message. Nothing is parsed.
            String[] error = { "[UgaParsingOntologyLoader::loadOntology] Failed to open: " + aLocation, ParseException.formatMessage(ignore), ParseException.formatMessage(e) };

            for (String line : error) {
               statusList.add(line);
               if (debugFlag) {
                  System.err.println(line);
               }
            }
            return;
         }
      }


      // The external form of the file or URL becomes the base for resolving relative URIs unless
      // the static xmlBase is set.
      process(in, url.toExternalForm(), aLocation);
      // The stream is closed even when the parse reported errors, because process catches the
      // checked exceptions that ARP.load declares instead of rethrowing them.
      try {
         in.close();
      } catch (IOException ignore) {
      }

      url = null;

      // Makes a final pass over literals still queued. It retries them against the now complete
      // model and turns whatever is left into instance-node statements.
      ugaStatementHandler.processAnyRemainingLiteralStatements();


//create domain and range statements
      ISchemaClass rangeSchemaClass;
      // Builds one statement for each pairing of a property's domain class with one of its
      // class-valued ranges. Example: a property p with domains A and B and range C yields A-p-C
      // and B-p-C. Literal ranges fail the instanceof test, and a property with no domain yields
      // nothing.
      for (ISchemaProperty schemaProperty : ontologyModel.getSchemaProperties()) {
         for (IRange range : schemaProperty.getRange()) {
            if (range instanceof ISchemaClass) {
               rangeSchemaClass = (ISchemaClass) range;

                  for (ISchemaClass domainSchemaClass : schemaProperty.getDomain()) {
ontologyModel.createStatement(domainSchemaClass, schemaProperty, rangeSchemaClass);
                  }
            }
         }
      }

   }

   /**
    * ARP drives the handlers synchronously while load runs, and IO and SAX failures become status
    * lines instead of propagating. A SAXParseException, caught before its SAXException superclass,
    * adds no line here.
    */
   private void process(InputStream in, String xmlBaseArg, String location) {

      String xmlBaseValue = (xmlBase == null) ? xmlBaseArg : xmlBase;
      String errorMessage = null;

      try {
         arp.load(in, xmlBaseValue);
      } catch (IOException e) {
         errorMessage = "[UgaParsingOntologyLoader::process] (IO) Exception: " + location + ": " + ParseException.formatMessage(e);
         statusList.add(errorMessage);
         if (debugFlag) {
            System.err.println(errorMessage);
         }
      } catch (org.xml.sax.SAXParseException ignore) {
      } catch (org.xml.sax.SAXException sax) {
         errorMessage = "[UgaParsingOntologyLoader::process] (SAX) Exception: " + location + ": " + ParseException.formatMessage(sax);
         statusList.add(errorMessage);
         if (debugFlag) {
            System.err.println(errorMessage);
            errorMessage = null;
         }
      }

      xmlBaseValue = null;
   }


   /**
    * Receives every triple ARP produces. Resource-object triples are dispatched by predicate and
    * object through a fixed order of tests, each matching branch returning. Literal-object triples
    * are attached to a known subject or queued for later retries. pendingRangeSchemaClassSet and
    * latestInstanceNode carry range classes from a property whose value is a blank node over to
    * that node's later rdf:_N members.
    */
   private class UgaStatementHandler
      implements StatementHandler {

      /**
       * Literal triples whose subject was not in the model when they arrived.
       */
      private final List<UgaParsingLiteralStatement> remainingLiteralStatementsList;
      /**
       * Counts generic resource triples handled since the last retry of queued literals.
       */
      private int statementsCounter;
      private final Set<ISchemaClass> pendingRangeSchemaClassSet;
      private IInstanceNode latestInstanceNode;


      public UgaStatementHandler() {
         remainingLiteralStatementsList = new ArrayList<UgaParsingLiteralStatement>();
         pendingRangeSchemaClassSet = new TreeSet<ISchemaClass>();
         statementsCounter = 0;
      }

      /**
       * Called at the start of each load so that queued literals and the retry counter do not
       * carry over from a previous document.
       */
      public void reset() {
         remainingLiteralStatementsList.clear();
         statementsCounter = 0;
      }


      /**
       * Tests run top to bottom and the first match returns, so an earlier branch shadows a later
       * one for the same rdf:type object. Only triples matching none of them reach the generic
       * branch at the end.
       */
      public void statement(AResource subject, AResource predicate, AResource object) {

         IResourceStatement resourceStatement = null;
         ISchemaClass schemaClass = null;
         ISchemaClass parentSchemaClass = null;
         ISchemaProperty schemaProperty = null;
         ISchemaProperty parentSchemaProperty = null;

//create ISchemaClass for rdf:type owl:Class / rdfs:Class
         if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#type".equals(predicate.getURI()) &&
                 ("http://www.w3.org/2002/07/owl#Class".equals(object.getURI()) ||
                 "http://www.w3.org/2000/01/rdf-schema#Class".equals(object.getURI()))) {

            schemaClass = ontologyModel.createSchemaClass(subject.getURI());

            // A null from the model means no class was made for this subject; the triple is only
            // logged as Pending(1) with details of both resources.
            if (schemaClass == null) {
                statusList.add("Pending(1): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                        " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                        ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);
            }

            subject = null;
            predicate = null;
            object = null;

            return;
         }

//create ISchemaProperty for rdf:type rdf:Property / owl:FunctionalProperty
         if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#type".equals(predicate.getURI()) &&
                 ("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property".equals(object.getURI()) ||
                         OWL_FUNCTIONAL_PROPERTY.equals(object.getURI()))) {

            // owl:FunctionalProperty is treated like rdf:Property here, so such a subject becomes
            // a plain schema property.
            schemaProperty = ontologyModel.createSchemaProperty(subject.getURI());

            if (schemaProperty == null) {
                statusList.add("Pending(2): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                        " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                        ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);
            }

            subject = null;
            predicate = null;
            object = null;

            return;
         }

//reification and containers: only anonymous Alt, Bag and Seq are handled
         if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#type".equals(predicate.getURI()) &&
                 ("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement".equals(object.getURI()) ||
                         "http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt".equals(object.getURI()) ||
                         "http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag".equals(object.getURI()) ||
                         "http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq".equals(object.getURI()))) {

            // rdf:Statement is never handled. Alt, Bag and Seq are kept only when the subject is a
            // blank node and the model is a UgaOntologyModel that returns a container. Every other
            // case falls through the checks below to the Pending(3) line.
            String nonImplemented = "[UgaParsingOntologyLoader], have not implemented handling of '";

            if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement".equals(object.getURI())) {
               nonImplemented += "rdf:Statement' (that is, reification)";
               statusList.add(nonImplemented);
            }

            if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt".equals(object.getURI())) {
               IAlternative alternative = null;

               if (subject.isAnonymous() && (ontologyModel instanceof UgaOntologyModel)) {
                  // The container is created under the parser's anonymous ID for the blank
                  // subject.
                  alternative = ((UgaOntologyModel) ontologyModel).createAlternative(subject.getAnonymousID());
               }

               if (alternative != null) {
                  subject = null;
                  predicate = null;
                  object = null;

                  return;
               }

               statusList.add("[UgaParsingOntologyLoader], have not fully implemented handling of 'rdf:Alternative'");
            }

            if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag".equals(object.getURI())) {
               IBag bag = null;

               if (subject.isAnonymous() && (ontologyModel instanceof UgaOntologyModel)) {
                  bag = ((UgaOntologyModel) ontologyModel).createBag(subject.getAnonymousID());
               }

               if (bag != null) {
                  subject = null;
                  predicate = null;
                  object = null;

                  return;
               }

               statusList.add("[UgaParsingOntologyLoader], have not fully implemented handling of 'rdf:Bag'");
            }

            if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq".equals(object.getURI())) {
               ISequence sequence = null;

               if (subject.isAnonymous() && (ontologyModel instanceof UgaOntologyModel)) {
                  sequence = ((UgaOntologyModel) ontologyModel).createSequence(subject.getAnonymousID());
               }

               if (sequence != null) {
                  subject = null;
                  predicate = null;
                  object = null;

                  return;
               }

               statusList.add("[UgaParsingOntologyLoader], have not fully implemented handling of 'rdf:Seq'");
            }

            // Reached for rdf:Statement and for any container whose creation was skipped or
            // returned null. Each such triple therefore leaves two lines: the not-implemented note
            // and this one.
            statusList.add("Pending(3): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                    " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                    ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);

            subject = null;
            predicate = null;
            object = null;

            return;
         }


//rdfs:subClassOf links a schema class to its parent
         if ("http://www.w3.org/2000/01/rdf-schema#subClassOf".equals(predicate.getURI())) {
            // Both ends go through createSchemaClass before addParent links child to parent, so
            // this branch needs no earlier rdf:type triple in this handler for either class.
            schemaClass = ontologyModel.createSchemaClass(subject.getURI());

            parentSchemaClass = ontologyModel.createSchemaClass(object.getURI());

            schemaClass.addParent(parentSchemaClass);

            subject = null;
            predicate = null;
            object = null;

            return;
         }

         // Same pattern as rdfs:subClassOf, applied to properties.
         if ("http://www.w3.org/2000/01/rdf-schema#subPropertyOf".equals(predicate.getURI())) {
            schemaProperty = ontologyModel.createSchemaProperty(subject.getURI());
            parentSchemaProperty = ontologyModel.createSchemaProperty(object.getURI());

            schemaProperty.addParent(parentSchemaProperty);

            subject = null;
            predicate = null;
            object = null;

            return;
         }

         // The domain class recorded here is read later by the generic branch, to type subjects,
         // and by loadOntology, to build domain-range statements.
         if ("http://www.w3.org/2000/01/rdf-schema#domain".equals(predicate.getURI())) {
            schemaProperty = ontologyModel.createSchemaProperty(subject.getURI());
            schemaClass = ontologyModel.createSchemaClass(object.getURI());

            schemaProperty.addDomain(schemaClass);

            subject = null;
            predicate = null;
            object = null;

            return;
         }

         // Integer, date, string, boolean and decimal in either XML Schema namespace give a
         // literal range. Any other range object, including another XSD type such as xsd:float,
         // reaches the next branch and is made a schema class.
         if ("http://www.w3.org/2000/01/rdf-schema#range".equals(predicate.getURI()) &&
                 ("http://www.w3.org/2001/XMLSchema#integer".equals(object.getURI()) ||
                         "http://www.w3.org/2000/10/XMLSchema#integer".equals(object.getURI()) ||
                         "http://www.w3.org/2001/XMLSchema#date".equals(object.getURI()) ||
                         "http://www.w3.org/2000/10/XMLSchema#date".equals(object.getURI()) ||
                         "http://www.w3.org/2001/XMLSchema#string".equals(object.getURI()) ||
                         "http://www.w3.org/2000/10/XMLSchema#string".equals(object.getURI()) ||
                         "http://www.w3.org/2001/XMLSchema#boolean".equals(object.getURI()) ||
                         "http://www.w3.org/2000/10/XMLSchema#boolean".equals(object.getURI()) ||
                                 "http://www.w3.org/2001/XMLSchema#decimal".equals(object.getURI()) ||
                                 "http://www.w3.org/2000/10/XMLSchema#decimal".equals(object.getURI()))) {
            schemaProperty = ontologyModel.createSchemaProperty(subject.getURI());

            schemaProperty.addRange(ontologyModel.createLiteralRange(object.getURI()));


            subject = null;
            predicate = null;
            object = null;

            return;
         }

         // Class-valued range; the generic branch types object nodes with it, and loadOntology
         // pairs it with the domains.
         if ("http://www.w3.org/2000/01/rdf-schema#range".equals(predicate.getURI())) {

            schemaProperty = ontologyModel.createSchemaProperty(subject.getURI());
            schemaClass = ontologyModel.createSchemaClass(object.getURI());

            schemaProperty.addRange(schemaClass);


            subject = null;
            predicate = null;
            object = null;

            return;
         }

//create ISchemaObjectProperty and ISchemaDatatypeProperty
//note also that this is done AFTER rdfs:sub<XX> and rdfs:domain and rdfs:range
         if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#type".equals(predicate.getURI()) &&
                 ("http://www.w3.org/2002/07/owl#ObjectProperty".equals(object.getURI()) ||
                         "http://www.w3.org/2002/07/owl#DatatypeProperty".equals(object.getURI()))) {

            // The enclosing test guarantees one of the two objects matched, so exactly one of the
            // two creation calls runs.
            if ("http://www.w3.org/2002/07/owl#ObjectProperty".equals(object.getURI())) {

               ontologyModel.createSchemaObjectProperty(subject.getURI());

               subject = null;
               predicate = null;
               object = null;

               return;
            } else

            if ("http://www.w3.org/2002/07/owl#DatatypeProperty".equals(object.getURI())) {

               ontologyModel.createSchemaDatatypeProperty(subject.getURI());

               subject = null;
               predicate = null;
               object = null;

               return;
            }
         }


//any other rdf:type creates a node typed with the object's class
         if ("http://www.w3.org/1999/02/22-rdf-syntax-ns#type".equals(predicate.getURI())) {
            // A subject typed rdfs:Datatype is dropped without creating a node or a status line.
            if ("http://www.w3.org/2000/01/rdf-schema#Datatype".equals(object.getURI())) {
               subject = null;
               predicate = null;
               object = null;

               return;
            }

            // The object becomes a schema class and the subject a node. A blank subject is created
            // by its anonymous ID only when the model is a UgaOntologyModel; otherwise
            // createBlankNode is called without the ID.
            schemaClass = ontologyModel.createSchemaClass(object.getURI());

            Object subjectNode;

            if (subject.isAnonymous()) {
               if (ontologyModel instanceof UgaOntologyModel) {
                  subjectNode = ((UgaOntologyModel) ontologyModel).createBlankNode(subject.getAnonymousID());
               } else {
                  subjectNode = ontologyModel.createBlankNode();
               }
            } else {
               subjectNode = ontologyModel.createInstanceNode(subject.getURI());
            }

            // The cast treats both blank and instance nodes as IInstanceNode; a null typing
            // statement is logged as Pending(4).
            if (ontologyModel.createTypeOfStatement((IInstanceNode) subjectNode, schemaClass) == null) {
               statusList.add("Pending(4): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                       " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                       ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);
            }

            subject = null;
            predicate = null;
            object = null;

            return;
         }


//act on all the remaining cases
         Object subjectNode;
         // For a generic triple, the subject and object become nodes by the same blank-or-URI
         // rule, and the predicate becomes a schema property.
         if (subject.isAnonymous()) {
            if (ontologyModel instanceof UgaOntologyModel) {
               subjectNode = ((UgaOntologyModel) ontologyModel).createBlankNode(subject.getAnonymousID());
            } else {
               subjectNode = ontologyModel.createBlankNode();
            }
         } else {
            subjectNode = ontologyModel.createInstanceNode(subject.getURI());
         }

         schemaProperty = ontologyModel.createSchemaProperty(predicate.getURI());


         Object objectNode;
         if (object.isAnonymous()) {
            if (ontologyModel instanceof UgaOntologyModel) {
               objectNode = ((UgaOntologyModel) ontologyModel).createBlankNode(object.getAnonymousID());
            } else {
               objectNode = ontologyModel.createBlankNode();
            }
         } else {
            objectNode = ontologyModel.createInstanceNode(object.getURI());
         }


         // A null statement is logged as Pending(5), but the typing steps below still run.
         resourceStatement = ontologyModel.createStatement((IInstanceNode) subjectNode, schemaProperty, (IInstanceNode) objectNode);

         if (resourceStatement == null) {
            statusList.add("Pending(5): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                    " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                    ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);
         }

         // Every eleventh generic triple triggers a retry of queued literals: the counter rises to
         // 11, is reset to 0, and processAnyPendingStatements runs. Literal triples do not advance
         // it.
         statementsCounter++;
         if (statementsCounter > 10) {
            statementsCounter = 0;
            processAnyPendingStatements();
         }

//container members (rdf:_N) of the latest blank node get the pending range types
         if ((subjectNode instanceof IBlankNode) && (pendingRangeSchemaClassSet.size() > 0)) {
            // This check runs before the current triple's own range is examined below. Example: p
            // has range C, and x p _:b makes _:b the latest node with C pending; a following _:b
            // rdf:_1 y then gives y direct type C. A member that is not a UgaInstanceNode is
            // logged as Pending(6) once per pending class.
            if (subjectNode.equals(latestInstanceNode) && predicate.getURI().startsWith("http://www.w3.org/1999/02/22-rdf-syntax-ns#_")) {
               for (ISchemaClass rangeSchemaClass : pendingRangeSchemaClassSet) {
                  if (objectNode instanceof UgaInstanceNode) {
                     ((UgaInstanceNode) objectNode).addDirectType(rangeSchemaClass);
                  } else {
                     statusList.add("Pending(6): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                             " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                             ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);
                  }
               }
            }
         }

         // Handles each class-valued range of the predicate. A blank object is remembered together
         // with the class for its members, and a UgaInstanceNode object gets the class as a direct
         // type; any other object is logged as Pending(7). Literal ranges are skipped.
         schemaClass = null;
         for (IRange range : schemaProperty.getRange()) {
            if (range instanceof ISchemaClass) {
               schemaClass = (ISchemaClass) range;
               if (objectNode instanceof IBlankNode) {
                  pendingRangeSchemaClassSet.add(schemaClass);

                  latestInstanceNode = (IInstanceNode) objectNode;
               } else if (objectNode instanceof UgaInstanceNode) {
                  ((UgaInstanceNode) objectNode).addDirectType(schemaClass);
               } else {
                  statusList.add("Pending(7): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                          " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                          ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);
               }
            }
         }

         // Each domain class of the predicate becomes a direct type of the subject. A subject that
         // is not a UgaInstanceNode is printed to standard error regardless of debugFlag and
         // logged as Pending(8).
         for (ISchemaClass domainSchemaClass : schemaProperty.getDomain()) {
            if (subjectNode instanceof UgaInstanceNode) {
               ((UgaInstanceNode) subjectNode).addDirectType(domainSchemaClass);
            } else {
               System.err.println("Need to set domain(" + domainSchemaClass.getShortName() + ") ");
               System.err.println("   subject  : " + subject.getURI());
               System.err.println("   predicate: " + predicate.getURI());
               System.err.println("   object   : " + object.getURI());

               statusList.add("Pending(8): [" + subject.getURI() + " --> " + predicate + " --> " + object.getURI() + "]" +
                  " subject.isAnonymous()=" + subject.isAnonymous() + ", subject.hasNodeID()=" + subject.hasNodeID() + ", subject.getAnonymousID()=" + subject.getAnonymousID() + ", subject.toString()=" + subject +
                  ", object.isAnonymous()=" + object.isAnonymous() + ", object.hasNodeID()=" + object.hasNodeID() + ", object.getAnonymousID()=" + object.getAnonymousID() + ", object.toString()=" + object);
            }
         }

         subject = null;
         predicate = null;
         object = null;
      }

      /**
       * Every literal triple is counted and tried once immediately; it is queued only if no
       * matching subject is found yet.
       */
      public void statement(AResource subject, AResource predicate, ALiteral literal) {
         boolean addedFlag = false;

         literalsCount++;
         addedFlag = processLiteralStatement(subject, predicate, literal);

         if (!addedFlag) {
            remainingLiteralStatementsList.add(new UgaParsingLiteralStatement(subject, predicate, literal, "-1"));
         }

         subject = null;
         predicate = null;
         literal = null;
      }

      /**
       * Looks the subject up first as a schema class, then as a schema property, then as an
       * instance node by URI, and, for a blank subject, as an instance node by anonymous ID. The
       * first hit receives the literal statement and true is returned. False means no lookup
       * matched and nothing was attached.
       */
      public boolean processLiteralStatement(AResource subject, AResource predicate, ALiteral literal) {
         ILiteral semdisLiteral = ontologyModel.createLiteral(literal.toString());
         IResource resource = null;
         ISchemaProperty schemaProperty = ontologyModel.createSchemaProperty(predicate.getURI());


         resource = ontologyModel.getSchemaClass(subject.getURI());
         if (resource != null) {
            ontologyModel.createLiteralStatement(resource, schemaProperty, semdisLiteral);
            subject = null;
            predicate = null;
            literal = null;

            return true;
         }


         resource = ontologyModel.getSchemaProperty(subject.getURI());
         if (resource != null) {
            ontologyModel.createLiteralStatement(resource, schemaProperty, semdisLiteral);
            subject = null;
            predicate = null;
            literal = null;

            return true;
         }


         resource = ontologyModel.getInstanceNode(subject.getURI());
         if (resource != null) {
            ontologyModel.createLiteralStatement(resource, schemaProperty, semdisLiteral);
            subject = null;
            predicate = null;
            literal = null;

            return true;
         }

         if (subject.isAnonymous()) {
            resource = ontologyModel.getInstanceNode(subject.getAnonymousID());

            if (resource != null) {
               ontologyModel.createLiteralStatement(resource, schemaProperty, semdisLiteral);
               subject = null;
               predicate = null;
               literal = null;

               return true;
            }
         }

         subject = null;
         predicate = null;
         literal = null;

         return false;
      }


      /**
       * Walks the queue from the end so that remove(i) never shifts an index still to be visited.
       * Entries that now find their subject are dropped; the rest stay for the next retry.
       */
      private void processAnyPendingStatements() {

         boolean addedFlag = false;

         UgaParsingLiteralStatement each = null;


         for (int i = remainingLiteralStatementsList.size() - 1; i >= 0; i--) {
            each = remainingLiteralStatementsList.get(i);
            addedFlag = processLiteralStatement(each.subject, each.predicate, each.literal);

            if (addedFlag) {
               remainingLiteralStatementsList.remove(i);
            }
         }
      }


      /**
       * Called by loadOntology after parsing. It makes one more retry pass, then gives every entry
       * still queued an instance node built from the subject's toString form and attaches its
       * literal statement. Those entries stay in the list until the next load's reset.
       */
      public void processAnyRemainingLiteralStatements() {

         boolean addedFlag = false;

         UgaParsingLiteralStatement each = null;


         for (int i = remainingLiteralStatementsList.size() - 1; i >= 0; i--) {
            each = remainingLiteralStatementsList.get(i);
            addedFlag = processLiteralStatement(each.subject, each.predicate, each.literal);

            if (addedFlag) {
               remainingLiteralStatementsList.remove(i);
            }
         }

         ILiteral semdisLiteral = null;
         ISchemaProperty schemaProperty = null;
         IInstanceNode instanceNode = null;


         for (int i = remainingLiteralStatementsList.size() - 1; i >= 0; i--) {
            each = remainingLiteralStatementsList.get(i);
            instanceNode = ontologyModel.createInstanceNode(each.subject.toString());
            semdisLiteral = ontologyModel.createLiteral(each.literal.toString());
            schemaProperty = ontologyModel.createSchemaProperty(each.predicate.getURI());

            ontologyModel.createLiteralStatement(instanceNode, schemaProperty, semdisLiteral);
         }
      }
   }  //end of class: UgaStatementHandler


   /**
    * Records every prefix declaration. End of scope is ignored, so a prefix stays mapped after its
    * element closes.
    */
   private class UgaNamespaceHandler
      implements NamespaceHandler {

      public void endPrefixMapping(String prefix) {

      }

      public void startPrefixMapping(String prefix, String uri) {
         prefixesMap.put(prefix, uri);
      }
   }

   /**
    * Returns the live map, not a copy; it holds prefixes from every load made with this instance.
    */
   public Map<String, String> getPrefixesMap() {
      return prefixesMap;
   }

   public void setDebugFlag(boolean flag) {
      debugFlag = flag;
   }

   /**
    * Instance constant read by the property branch of statement(); Java allows a field to be
    * declared after the code that uses it.
    */
   private final String OWL_FUNCTIONAL_PROPERTY = "http://www.w3.org/2002/07/owl#FunctionalProperty";
}
