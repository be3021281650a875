/*
 * Supplies the namespace base URIs of RDF, RDF Schema, OWL and two XML Schema namespaces, and
 * builds each vocabulary term by appending a local name to its base. It also declares the short
 * name, namespace and alias accessors that every resource and instance node inherits through it.
 */
package edu.uga.cs.lsdis.semdisds;

/**
 * IURI is an object that can be uniquely identified using its URI.
 */

public interface IURI extends Comparable
{
  /**
   * Each base ends in '#', so appending a local name yields the complete term URI with no
   * separator; editing a base changes every term built from it below.
   */
  public static final String RDF        = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
  public static final String RDFS       = "http://www.w3.org/2000/01/rdf-schema#";
  public static final String OWL        = "http://www.w3.org/2002/07/owl#";
  public static final String XSD        = "http://www.w3.org/2001/XMLSchema#";
  /**
   * A second, older XML Schema namespace; each XSD datatype below has an XSD2 twin, so values
   * typed in either namespace can be matched.
   */
  public static final String XSD2       = "http://www.w3.org/2000/10/XMLSchema#";

  // OWL Web Ontology Language
  public static final String OWL_CLASS              = OWL + "Class";
  /**
   * Concatenating two constant strings keeps these compile-time constants, so they can be used as
   * switch case labels.
   */
  public static final String OWL_OBJECT_PROPERTY    = OWL + "ObjectProperty";
  public static final String OWL_DATATYPE_PROPERTY  = OWL + "DatatypeProperty";
  public static final String OWL_SAMEAS             = OWL + "sameAs";

  // RDF Schema
  public static final String RDFS_CLASS             = RDFS + "Class";
  public static final String RDFS_DATATYPE          = RDFS + "Datatype";
  public static final String RDFS_SUBCLASSOF        = RDFS + "subClassOf";
  public static final String RDFS_SUBPROPERTYOF     = RDFS + "subPropertyOf";
  public static final String RDFS_SEEALSO           = RDFS + "seeAlso";
  public static final String RDFS_DOMAIN            = RDFS + "domain";
  public static final String RDFS_RANGE             = RDFS + "range";
  public static final String RDFS_RESOURCE          = RDFS + "Resource";
  public static final String RDFS_LABEL             = RDFS + "label";

  // RDF Syntax
  public static final String RDF_ALT                = RDF + "Alt";
  public static final String RDF_BAG                = RDF + "Bag";
  public static final String RDF_SEQ                = RDF + "Seq";
  /**
   * RDF_TYPE is the predicate linking an instance to its class, as in statements made by
   * createTypeOfStatement.
   */
  public static final String RDF_TYPE               = RDF + "type";
  public static final String RDF_PROPERTY           = RDF + "Property";
  public static final String RDF_STATEMENT          = RDF + "Statement";
  public static final String RDF_SUBJECT            = RDF + "subject";
  public static final String RDF_PREDICATE          = RDF + "predicate";
  public static final String RDF_OBJECT             = RDF + "object";


  // XML Schema Datatypes
  public static final String XSD_INTEGER            = XSD + "integer";
  /**
   * XSD and XSD2 entries come in pairs; a check for a datatype must test both URIs to accept
   * either namespace.
   */
  public static final String XSD2_INTEGER           = XSD2+ "integer";
  public static final String XSD_DATE               = XSD + "date";
  public static final String XSD2_DATE              = XSD2 + "date";
  public static final String XSD_STRING             = XSD + "string";
  public static final String XSD2_STRING            = XSD2 + "string";
  public static final String XSD_BOOLEAN            = XSD + "boolean";
  public static final String XSD2_BOOLEAN           = XSD2 + "boolean";
  public static final String XSD_DECIMAL            = XSD + "decimal";
  public static final String XSD2_DECIMAL           = XSD2 + "decimal";

  /**
   * @return the shortname for this particular element
   */
  public String getShortName();

  /**
   * @return the namespace for the resource
   */
  public String getNamespace();

  /**
   * @return the local shortname alias for the resource if one exists.
   */
  public String getAlias();
}
