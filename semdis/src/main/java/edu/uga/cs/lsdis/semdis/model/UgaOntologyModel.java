/*
 * Holds an in-memory RDF-style ontology graph of schema classes, schema properties, instance nodes
 * (including blank nodes and containers), literals and the statements that link them, each kept in
 * a map so one key yields one object. Most create methods are get-or-create: they look up the URI
 * or value, build the object only when it is absent, and return it. Resource-statement creators
 * also register the statement on the subject's outgoing edges, the object's incoming edges and the
 * predicate. Statement and reification keys come from getConcatenatedUri, and the getStatements
 * overloads answer triple-pattern queries by reading and filtering those stored edges.
 * loadOntology passes this model to a parsing loader. The static output methods print a model's
 * classes, instances and class hierarchy to a stream for inspection.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdis.io.UgaParsingOntologyLoader;
import edu.uga.cs.lsdis.semdis.structures.UgaTreeMap;
import edu.uga.cs.lsdis.semdis.structures.UgaTreeSet;
import edu.uga.cs.lsdis.semdisds.IAlternative;
import edu.uga.cs.lsdis.semdisds.IBag;
import edu.uga.cs.lsdis.semdisds.IBlankNode;
import edu.uga.cs.lsdis.semdisds.IExtendedIterator;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;
import edu.uga.cs.lsdis.semdisds.ILiteral;
import edu.uga.cs.lsdis.semdisds.ILiteralRange;
import edu.uga.cs.lsdis.semdisds.ILiteralStatement;
import edu.uga.cs.lsdis.semdisds.IOntologyModel;
import edu.uga.cs.lsdis.semdisds.IRange;
import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;
import edu.uga.cs.lsdis.semdisds.ISchemaDatatypeProperty;
import edu.uga.cs.lsdis.semdisds.ISchemaObjectProperty;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;
import edu.uga.cs.lsdis.semdisds.ISequence;
import edu.uga.cs.lsdis.semdisds.ITypeOfStatement;

import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 *  Ontology model that keeps schema classes, schema properties, instance nodes,
 *  literals and the statements between them in maps keyed by URI (or value).
 */
public class UgaOntologyModel implements IOntologyModel
{
  /**
   * Each UgaTreeMap here is both the store and, through the get... iterator methods below, the
   * very object handed to callers for iteration.
   */
  private final UgaTreeMap<String,ISchemaClass> schemaClassesMap;
  private final UgaTreeMap<String,ISchemaProperty> schemaPropertiesMap;
  private final UgaTreeMap<String,ILiteral> literalsMap;
  private final UgaTreeMap<String,ILiteralRange> rangesMap;
  private final UgaTreeMap<String,IInstanceNode> instanceNodesMap;
  /**
   * Instance-to-instance statements, keyed by getConcatenatedUri over the subject, predicate and
   * object URIs with every '#' replaced by '_'.
   */
  private final UgaTreeMap<String,IResourceStatement> instanceStatementsMap;
  /**
   * Class-to-class statements, keyed the same way as instanceStatementsMap.
   */
  private final UgaTreeMap<String,IResourceStatement> schemaStatementsMap;
  /**
   * Property-to-property statements (the property hierarchy), keyed the same way as
   * instanceStatementsMap.
   */
  private final UgaTreeMap<String,IResourceStatement> propertyStatementsMap;
  /**
   * Maps a raw "subject___predicate___object" key to the URI of the resource that reifies that
   * triple; filled only by addReification.
   */
  private final UgaTreeMap<String,String> reificationUriMap;
  /**
   * Literal statements live in a set rather than a keyed map, so no lookup by key exists;
   * createLiteralStatement adds a new object on each call.
   */
  private UgaTreeSet<ILiteralStatement> literalStatementsSet = new UgaTreeSet();

  /** Numbers the blank nodes made without a URI */
  private int blankNodeCount = 0;

  /**
   * Namespace prefixes merged in from every loadOntology call.
   */
  private final Map<String,String> prefixesMap;

  /**
   * Builds empty stores and then registers this instance with UgaAbstractResource.
   */
  public UgaOntologyModel()
  {
    this.schemaClassesMap = new UgaTreeMap();
    this.schemaPropertiesMap = new UgaTreeMap();
    this.literalsMap = new UgaTreeMap();
    this.rangesMap = new UgaTreeMap();
    this.instanceNodesMap = new UgaTreeMap();
    this.instanceStatementsMap = new UgaTreeMap();
    this.schemaStatementsMap = new UgaTreeMap();
    this.propertyStatementsMap = new UgaTreeMap();
    this.reificationUriMap = new UgaTreeMap();
    this.prefixesMap = new TreeMap();

    // Notify (or register in) the abstract resource of the current ontology model
    UgaAbstractResource.setUgaOntologyModel(this);
  }

  // inherited doc.
  public void addReification(String[] reify)
  {
    // Malformed input is ignored without error: a null array, a length other than four, or any
    // null element leaves the map unchanged.
    if(reify == null) { return; }
    if(reify.length != 4) { return; }
    if(reify[0]==null || reify[1]==null || reify[2]==null || reify[3]==null)
    {
      return;
    }

    // Element 0 is the reifying URI and elements 1 to 3 are subject, predicate and object; for
    // example {"r","s","p","o"} stores key "s___p___o" mapped to "r". A repeated triple overwrites
    // the earlier reifier.
    this.reificationUriMap.put( this.getConcatenatedUri(reify[1], reify[2], reify[3]), reify[0]);
  }

  // inherited doc.
  public String getReification(String subject, String predicate, String object)
  {
    // Looks up the same raw key that addReification built, so the strings must match exactly (no
    // '#' replacement); returns null when nothing was stored.
    return this.reificationUriMap.get(this.getConcatenatedUri(subject, predicate, object));
  }
  
  public String getReification(IResourceStatement statement)
  {
	// A null statement gives null, but the subject, predicate and object inside a non-null
	// statement must all be present, since their URIs are read directly.
	if(statement==null){
		return null;
	}
    // Uses the raw URIs rather than the '#'-replaced statement key, which matches how
    // addReification keys its entries.
    return this.reificationUriMap.get( this.getConcatenatedUri( statement.getSubject().getURI().toString(), statement.getPredicate().getURI().toString(), statement.getObject().getURI().toString()));
  
  }

  // inherited doc.
  public IExtendedIterator<IResourceStatement> getInstanceStatements()
  {
    // Calls reset() on the map and returns the map itself, so every caller gets the same iterator
    // object rather than an independent one.
    this.instanceStatementsMap.reset();
    return this.instanceStatementsMap;
  }

  // inherited doc.
  public IExtendedIterator<IResourceStatement> getSchemaClassStatements()
  {
    this.schemaStatementsMap.reset();
    return this.schemaStatementsMap;
  }

  public IExtendedIterator<IResourceStatement> getSchemaPropertyStatements()
  {
    this.propertyStatementsMap.reset();
    return this.propertyStatementsMap;
  }

  public IExtendedIterator<ILiteralStatement> getLiteralStatements()
  {
    // The set is returned as is, without the reset() call the map-backed getters make.
    return this.literalStatementsSet;
  }

  /**
   *  Example:
   *  getStatements(subject,null,null) will give us all outgoingEdges of this subject.
   */
  public IExtendedIterator<IResourceStatement> getStatements(IResource subject, ISchemaProperty property, IResource object)
  {
    // <null,null,null>
    if(subject==null && property==null && object==null) {
      // The full wildcard pattern is refused; a caller wanting every instance statement must use
      // getInstanceStatements().
      throw new UnsupportedOperationException( "Method "+
				       "(UgaOntologyModel.java::getStatements)"+
				       " not implemented on parameters "+
				       "<null,null,null>, "+
				       "please use getInstanceStatements()"+
				       " instead." );
    }

    // <null,null,object>
    if(subject==null && property==null && object!=null) {
      // Answered from the object's incoming edges, so only statements whose object kept edge lists
      // are found.
      return object.getIncomingEdges();
    }

    // <null,property,null>
    if(subject==null && property!=null && object==null) {
      // A predicate-only pattern is refused here, even though the literal overload answers the
      // same pattern through the property.
      throw new UnsupportedOperationException
	( "method (UgaOntologyModel.java::getStatements) not yet implemented"+
	  " on parameters <null,property,null>! " );
    }

    // <null,property,object>
    if(subject==null && property!=null && object!=null) {
      return object.getIncomingEdges(property);
    }

    // <subject,null,null>
    if(subject!=null && property==null && object==null) {
      return subject.getOutgoingEdges();
    }

    // <subject,null,object>
    if(subject!=null && property==null && object!=null) {
      // There is no index on subject and object together, so the subject's outgoing edges are
      // scanned and kept when their object equals the requested one.
      UgaTreeSet<IResourceStatement> ret = new UgaTreeSet();
      for(IResourceStatement resourceStatement : subject.getOutgoingEdges())
	{
	  if(object.equals(resourceStatement.getObject()))
	    {
	      ret.add(resourceStatement);
	    }
	}
      return ret;
    }

    // <subject,property,null>
    if(subject!=null && property!=null && object==null) {
      // Answered by the subject's per-property outgoing edges with no further filtering.
      return subject.getOutgoingEdges(property);
    }

    // <subject,propery,object>
    if(subject!=null && property!=null && object!=null) {
      // Narrows the subject's per-property edges by object equality; an empty set results when
      // nothing matches.
      UgaTreeSet<IResourceStatement> ret = new UgaTreeSet();
      for(IResourceStatement resourceStatement : subject.getOutgoingEdges(property))
	{
	  if(object.equals(resourceStatement.getObject()))
	    {
	      ret.add(resourceStatement);
	    }
	}
      return ret;
    }

    throw new UnsupportedOperationException
      ( "Sections of method (UgaOntologyModel.java::getStatements) not yet"+
	" implemented! " );
  }

  public IExtendedIterator<ILiteralStatement> getStatements(IResource subject, ISchemaProperty property, ILiteral literal)
  {
    // <null,null,null>
    if(subject==null && property==null && literal==null) {
      // With no constraint at all, every literal statement in the model is returned.
      return this.getLiteralStatements();
    }

    // <null,null,literal>
    if(subject==null && property==null && literal!=null) {
      return literal.getLiteralStatements();
    }

    // <null,property,null>
    if(subject==null && property!=null && literal==null) {
      // Answered by the literal statements that createLiteralStatement registered on the property.
      return property.getLiteralStatements();
    }

    // <null,property,literal>
    if(subject==null && property!=null && literal!=null) {
      // Scans the literal's statements and keeps those whose predicate equals the property; for
      // example, a literal "5" used under two properties yields only the statements of the
      // requested one.
      UgaTreeSet<ILiteralStatement> ret = new UgaTreeSet();
      for(ILiteralStatement literalStatement : literal.getLiteralStatements())
	{
	  if(property.equals(literalStatement.getPredicate()))
	    {
	      ret.add(literalStatement);
	    }
	}
      return ret;
    }

    // <subject,null,null>
    if(subject!=null && property==null && literal==null) {
      return subject.getLiterals();
    }

    // <subject,null,literal>
    if(subject!=null && property==null && literal!=null) {
      // Scans all the subject's literal statements and keeps those whose object equals the
      // requested literal.
      UgaTreeSet<ILiteralStatement> ret = new UgaTreeSet();
      for(ILiteralStatement literalStatement : subject.getLiterals())
	{
	  if(literal.equals(literalStatement.getObject()))
	    {
	      ret.add(literalStatement);
	    }
	}
      return ret;
    }

    // <subject,property,null>
    if(subject!=null && property!=null && literal==null) {
      // Filters the subject's literal statements by predicate rather than asking the property, so
      // only statements reachable from the subject are considered.
      UgaTreeSet<ILiteralStatement> ret = new UgaTreeSet();
      for(ILiteralStatement literalStatement : subject.getLiterals())
	{
	  if(property.equals(literalStatement.getPredicate()))
	    {
	      ret.add(literalStatement);
	    }
	}
      return ret;
    }

    // <subject,property,literal>
    if(subject!=null && property!=null && literal!=null) {
      // Both predicate and object must match; for example, a subject with label "A" and comment
      // "A" returns only the label statement when label and "A" are given.
      UgaTreeSet<ILiteralStatement> ret = new UgaTreeSet();
      for(ILiteralStatement literalStatement : subject.getLiterals())
	{
	  if(   property.equals(literalStatement.getPredicate())
	     && literal.equals(literalStatement.getObject()))
	    {
	      ret.add(literalStatement);
	    }
	}
      return ret;
    }

    throw new UnsupportedOperationException
      ( "Parts of method (UgaOntologyModel.java::getStatements(subject,predicate,literal))"+
	" not yet implemented! " );
  }

  public ILiteral createLiteral(String aValue)
  {
    // Literals are keyed by their string value, so createLiteral("5") twice returns the same
    // object; null input creates nothing.
    if(aValue==null) { return null; }
    ILiteral literal = this.literalsMap.get(aValue);
    if(literal==null) {
      literal = new UgaLiteral(aValue);
      this.literalsMap.put(aValue,literal);
    }
    return literal;  // return the old/newly-created literal.
  }

  public IInstanceNode createInstanceNode(String aURI)
  {
    // Get-or-create by URI; blank nodes and containers share this map, so a URI already held by
    // one of them is returned as is.
    if(aURI==null) { return null; }
    IInstanceNode instanceNode = this.instanceNodesMap.get(aURI);
    if(instanceNode==null) {
      instanceNode = new UgaInstanceNode(aURI);
      this.instanceNodesMap.put(aURI,instanceNode);
    }
    return instanceNode;
  }

  public ISchemaClass createSchemaClass(String aURI)
  {
    // Get-or-create by URI; a repeated URI returns the first object made.
    if(aURI==null) { return null; }
    ISchemaClass schemaClass = this.schemaClassesMap.get(aURI);
    if(schemaClass==null) {
      schemaClass = new UgaSchemaClass(aURI);
      this.schemaClassesMap.put(aURI,schemaClass);
    }
    return schemaClass;
  }

  public ISchemaProperty createSchemaProperty(String aURI)
  {
    // Get-or-create of a plain property; an existing object or datatype property under the URI is
    // returned unchanged.
    if(aURI==null) { return null; }
    ISchemaProperty schemaProperty = this.schemaPropertiesMap.get(aURI);
    if(schemaProperty==null) {
      schemaProperty = new UgaSchemaProperty(aURI);
      this.schemaPropertiesMap.put(aURI,schemaProperty);
    }
    return schemaProperty;
  }

  /**
   * Returns the object property for the URI, upgrading an existing plain property if needed.
   */
  public ISchemaObjectProperty createSchemaObjectProperty(String aURI)
  {
    // Null input returns null without touching the map.
    if(aURI==null) { return null; }
    ISchemaProperty schemaProperty = this.schemaPropertiesMap.get(aURI);
    ISchemaObjectProperty schemaObjectProperty = null;
    if(schemaProperty==null)
    {
      // No property yet, so a fresh object property is created and stored.
      schemaObjectProperty = new UgaSchemaObjectProperty(aURI);
      this.schemaPropertiesMap.put(aURI,schemaObjectProperty);
    }
    else if(schemaProperty instanceof ISchemaObjectProperty)
    {
      // Already an object property, so it is returned as is.
      schemaObjectProperty = (ISchemaObjectProperty)schemaProperty;
    }
    else
    {
      // A plain property under this URI is upgraded by building an object property from it;
      // callers still holding the old object keep that old object, while the map now returns the
      // new one.
      schemaObjectProperty = new UgaSchemaObjectProperty(schemaProperty);
      // Replace the old property data strcuture with the newly constructed one
      this.schemaPropertiesMap.remove(aURI);
      this.schemaPropertiesMap.put(aURI,schemaObjectProperty);
    }

    return schemaObjectProperty;
  }

  /**
   * Returns the datatype property for the URI, upgrading an existing plain property if needed.
   */
  public ISchemaDatatypeProperty createSchemaDatatypeProperty(String aURI)
  {
    // Same upgrade pattern as createSchemaObjectProperty, but producing a datatype property.
    if(aURI==null) { return null; }
    ISchemaProperty schemaProperty = this.schemaPropertiesMap.get(aURI);
    ISchemaDatatypeProperty schemaDatatypeProperty = null;
    if(schemaProperty==null)
    {
      schemaDatatypeProperty = new UgaSchemaDatatypeProperty(aURI);
      this.schemaPropertiesMap.put(aURI,schemaDatatypeProperty);
    }
    else if(schemaProperty instanceof ISchemaDatatypeProperty)
    {
      schemaDatatypeProperty = (ISchemaDatatypeProperty)schemaProperty;
    }
    else
    {
      // Builds the datatype property from the existing property, and the map entry is then swapped
      // to the new object.
      schemaDatatypeProperty = new UgaSchemaDatatypeProperty(schemaProperty);
      // Replace the old property data strcuture with the newly constructed one
      this.schemaPropertiesMap.remove(aURI);
      this.schemaPropertiesMap.put(aURI,schemaDatatypeProperty);
    }

    return schemaDatatypeProperty;
  }

  // inherited doc.
  public IBlankNode createBlankNode() { return this.createBlankNode("__uga_blank_node__"+(blankNodeCount++)); }

  // inherited doc.
  public IBlankNode createBlankNode(String uri)
  {
    // createBlankNode() routes here with a generated name of "__uga_blank_node__" followed by the
    // counter, so successive calls use suffixes 0, 1, 2 and so on.
    if(uri==null) { return null; }

    // Blank nodes share instanceNodesMap with ordinary instances and containers, so URIs are
    // unique across all of these kinds.
    IInstanceNode instanceNode = this.instanceNodesMap.get(uri);
    IBlankNode blankNode = null;
    if(instanceNode==null) // If there is no such blank node, lets create one
    {
      blankNode = new UgaBlankNode(uri);
      this.instanceNodesMap.put(uri,blankNode);
    }
    else // There exists another instance already
    {
      if(!(instanceNode instanceof IBlankNode))
      {
        // The URI is taken by a node that is not an IBlankNode, so null is returned rather than
        // replacing it; callers must handle null.
        return null;  // Non-blank node instance does exist
      }
      else
      {
        blankNode = (IBlankNode)instanceNode; //* Return a casted blank node instance
      }
    }

    return blankNode;
  }

  // inherited doc.
  public ISequence createSequence(String uri)
  {
    if(uri==null) { return null; }

    // Same get-or-create pattern over the shared instance map as createBlankNode.
    IInstanceNode instanceNode = this.instanceNodesMap.get(uri);
    ISequence sequence = null;

    if(instanceNode==null)
    {
      sequence = new UgaSequence(uri);
      this.instanceNodesMap.put(uri,sequence);
    }
    else
    {
      if(!(instanceNode instanceof ISequence))
      {
        // An existing node of another kind under this URI gives null and is left in place.
        return null;
      }
      else
      {
        sequence = (ISequence)instanceNode;  //* Return casted instanceNode
      }
    }

    return sequence;
  }

  // inherited doc.
  public IBag createBag(String uri)
  {
    if(uri==null) { return null; }

    // Same shared-map pattern; an existing node under the URI is reused only if it is an IBag.
    IInstanceNode instanceNode = this.instanceNodesMap.get(uri);
    IBag bag = null;

    if(instanceNode==null)
    {
      bag = new UgaBag(uri);
      this.instanceNodesMap.put(uri,bag);
    }
    else
    {
      if(!(instanceNode instanceof IBag))
      {
        // A non-bag node under this URI gives null, and the map is unchanged.
        return null;
      }
      else
      {
        bag = (IBag)instanceNode; //* It's safe to assume it's an IBag
      }
    }

    return bag;
  }

  // inherited doc.
  public IAlternative createAlternative(String uri)
  {
    if(uri==null) { return null; }

    // Same shared-map pattern, reusing an existing node only if it is an IAlternative.
    IInstanceNode instanceNode = this.instanceNodesMap.get(uri);
    IAlternative alternative = null;

    if(instanceNode==null)
    {
      alternative = new UgaAlternative(uri);
      this.instanceNodesMap.put(uri,alternative);
    }
    else
    {
      if(!(instanceNode instanceof IAlternative))
      {
        // A node of another kind under this URI gives null.
        return null;
      }
      else
      {
        alternative = (IAlternative)instanceNode;
      }
    }

    return alternative;
  }

  public ILiteral getLiteral(String aValue)
  {
    if(aValue==null) { return null; }
    // Pure lookup with no creation; an unknown value returns null.
    return this.literalsMap.get(aValue);
  }

  public IInstanceNode getInstanceNode(String aURI)
  {
    if(aURI==null) { return null; }
    // Also finds blank nodes and containers, because they are stored in the same map.
    return this.instanceNodesMap.get(aURI);
  }

  public ISchemaClass getSchemaClass(String aURI)
  {
    if(aURI==null) { return null; }
    return this.schemaClassesMap.get(aURI);
  }

  public ISchemaProperty getSchemaProperty(String aURI)
  {
    if(aURI==null) { return null; }
    return this.schemaPropertiesMap.get(aURI);
  }
  
  

  /**
   * Creates the statement between two instance nodes, or returns the existing one.
   */
  public IResourceStatement createStatement(IInstanceNode aSubject, ISchemaProperty aPredicate, IInstanceNode aObject)
  {
    if(aSubject==null) { return null; }
    if(aPredicate==null) { return null; }
    if(aObject==null) { return null; }

    String uri = this.getConcatenatedUri
      ( aSubject.getURI().toString().replace('#','_'),
	   aPredicate.getURI().toString().replace('#','_'),
	   aObject.getURI().toString().replace('#','_') );
    IResourceStatement resourceStatement = this.instanceStatementsMap.get(uri);
    // An existing statement is returned before any edge registration, so edges are added only the
    // first time a triple is created.
    if(resourceStatement!=null) {
      return resourceStatement;
    }
    else {
      resourceStatement = new UgaResourceStatement(uri,aSubject,aPredicate,aObject);
      
      this.instanceStatementsMap.put(uri,resourceStatement);

      // Edges are registered only on the Uga implementations; a node or property of another class
      // is stored in the statement but does not gain an edge entry.
      if(aObject instanceof UgaInstanceNode) {
    	((UgaInstanceNode)aObject).addIncomingEdge(resourceStatement);
      }
      if(aSubject instanceof UgaInstanceNode) {
        ((UgaInstanceNode)aSubject).addOutgoingEdge(resourceStatement);
      }
      // Recording the statement on the predicate lets property-based queries find it without
      // scanning the instance map.
      if(aPredicate instanceof UgaSchemaProperty) {
    	((UgaSchemaProperty)aPredicate).addInstanceToInstanceStatement(resourceStatement);
      }

      return resourceStatement;
    }
  }

  /**
   * Creates (or reuses) the statement between two schema classes and registers it on the edges.
   */
  public IResourceStatement createStatement(ISchemaClass aSubject, ISchemaProperty aPredicate, ISchemaClass aObject)
  {
    if(aSubject==null) { return null; }
    if(aPredicate==null) { return null; }
    if(aObject==null) { return null; }

    String uri = this.getConcatenatedUri
      ( aSubject.getURI().toString().replace('#','_'),
	   aPredicate.getURI().toString().replace('#','_'),
	   aObject.getURI().toString().replace('#','_') );

    // Reuses an existing class-to-class statement with the same key.
    IResourceStatement resourceStatement = this.schemaStatementsMap.get(uri);

    if(resourceStatement==null) {
      resourceStatement = new UgaResourceStatement(uri,aSubject,aPredicate,aObject);
      this.schemaStatementsMap.put(uri,resourceStatement);
    }

    // Unlike the instance version, edge registration runs on every call, including when the
    // statement already existed, so repeated calls pass the same statement to the edge lists
    // again.
    if(aObject instanceof UgaSchemaClass) {
      ((UgaSchemaClass)aObject).addIncomingEdge(resourceStatement);
    }

    if(aSubject instanceof UgaSchemaClass) {
      ((UgaSchemaClass)aSubject).addOutgoingEdge(resourceStatement);
    }

    // The predicate records the statement as class-to-class, separately from the
    // instance-to-instance statements.
    if(aPredicate instanceof UgaSchemaProperty) {
      ((UgaSchemaProperty)aPredicate).addClassToClassStatement(resourceStatement);
    }

    return resourceStatement;
  }

  public ILiteralStatement createLiteralStatement
    (IResource aSubject, ISchemaProperty aPredicate, ILiteral aObject)
  {
    if(aSubject==null) { return null; }
    if(aPredicate==null) { return null; }
    if(aObject==null) { return null; }

    // The object part of the key is the literal's hashCode rather than a URI, so the key is unique
    // per triple only as far as those hash codes differ.
    String uri = this.getConcatenatedUri
      ( aSubject.getURI().toString().replace('#','_'),
	   aPredicate.getURI().toString().replace('#','_'),
	   aObject.hashCode()+"");

    // A new statement is built on every call, with no lookup of an earlier one; whether duplicates
    // collapse depends on how the set compares statements.
    ILiteralStatement literalStatement = new UgaLiteralStatement
      ( uri,
      		aSubject,
      		aPredicate,
      		aObject);

    this.literalStatementsSet.add(literalStatement);

    // Only the predicate is told about the statement here; subject.getLiterals() is read elsewhere
    // and is not updated by this method.
    if(aPredicate instanceof UgaSchemaProperty) {
      ((UgaSchemaProperty)aPredicate).addResourceToLiteralStatement(literalStatement);
    }

    return literalStatement;
  }

  public ITypeOfStatement createTypeOfStatement(IInstanceNode aSubject, ISchemaClass aType)
  {
    if(aSubject==null) { return null; }
    if(aType==null) { return null; }

    // The concatenation form gives the string "null" instead of throwing if getURI() returns null.
    String uriPart1 = (""+aSubject.getURI()).replace('#','_');  // compensate for anoying '#'
    // The predicate part of the key is the fixed string "rdf:type" rather than a property URI.
    String uri = this.getConcatenatedUri(uriPart1,"rdf:type",aType.getURI().toString().replace('#','_'));
    // The type link is recorded in both directions: the instance gains a direct type and the class
    // gains an instance.
    if(aSubject instanceof UgaInstanceNode) {
      ((UgaInstanceNode)aSubject).addDirectType(aType);
    }
    if(aType instanceof UgaSchemaClass) {
      ((UgaSchemaClass)aType).addInstanceNode(aSubject);
    }
    // The statement object is not stored in any model map, so each call returns a new one and the
    // count methods do not include it.
    return new UgaTypeOfStatement(uri,aSubject,aType);

  }

  public IResourceStatement createStatement(ISchemaProperty aSubject, ISchemaProperty aPredicate, ISchemaProperty aObject)
  {
    // Functions the way that other createStatement(...) functions do,
    // but between properties (property hierarchy).

    if(aSubject==null) { return null; }
    // Same null guards as the other createStatement overloads.
    if(aPredicate==null) { return null; }
    if(aObject==null) { return null; }

    String uri = this.getConcatenatedUri
      ( aSubject.getURI().toString().replace('#','_'),
	   aPredicate.getURI().toString().replace('#','_'),
	   aObject.getURI().toString().replace('#','_') );

    // Property-to-property statements have their own map, so an identical key used between classes
    // does not collide with them.
    IResourceStatement resourceStatement = this.propertyStatementsMap.get(uri);

    if(resourceStatement==null) {
      resourceStatement = new UgaResourceStatement(uri,aSubject,aPredicate,aObject);
      this.propertyStatementsMap.put(uri,resourceStatement);
    }

    // As with classes, edges are registered on every call, whether or not the statement is new.
    if(aObject instanceof UgaSchemaProperty) {
      ((UgaSchemaProperty)aObject).addIncomingEdge(resourceStatement);
    }

    if(aSubject instanceof UgaSchemaProperty) {
      ((UgaSchemaProperty)aSubject).addOutgoingEdge(resourceStatement);
    }

    if(aPredicate instanceof UgaSchemaProperty) {
      ((UgaSchemaProperty)aPredicate).addPropertyToPropertyStatement(resourceStatement);
    }

    return resourceStatement;
  }

  
  /**********************************
   * GETTING BASIC MODEL ITERATORS
   **********************************/
  public IExtendedIterator<ILiteral> getLiterals() {
	  // Same shared-iterator behaviour as getInstanceStatements: the map is reset() and then
	  // returned itself.
	  literalsMap.reset();
	  return this.literalsMap; 	  
  }
  
  public IExtendedIterator<IInstanceNode> getInstanceNodes() {
	  this.instanceNodesMap.reset();
	  return this.instanceNodesMap;
  }
  
  public IExtendedIterator<ISchemaClass> getSchemaClasses() {
	  this.schemaClassesMap.reset();
	  return this.schemaClassesMap; 
  }
  
  public IExtendedIterator<ISchemaProperty> getSchemaProperties() {
	  this.schemaPropertiesMap.reset();
	  return this.schemaPropertiesMap; 
  }

  /**********************************
   * CARDINALITY
   **********************************/  
  public int getSchemaClassStatementCount()
  {
    // Counts only stored class statements; type-of statements are never stored, so they are not
    // counted.
    return this.schemaStatementsMap.size();
  }
  
  public int getInstanceStatementCount()
  {
    return this.instanceStatementsMap.size();
  }
  
  public int getSchemaPropertyStatementCount()
  {
    return this.propertyStatementsMap.size();
  }
  
  public int getLiteralStatementCount()
  {
    // Counts set members, so it depends on how the set treats repeated literal statements.
    return this.literalStatementsSet.size();
  }
  
  public int getLiteralCount()
  {
    return this.literalsMap.size();
  }
  
  public int getInstanceNodeCount()
  {
    // Counted through values() rather than size(); blank nodes and containers are included.
    return this.instanceNodesMap.values().size();
  }
  
  public int getSchemaClassCount()
  {
    return this.schemaClassesMap.size();
  }
  
  public int getSchemaPropertyCount()
  {
    return this.schemaPropertiesMap.size();
  }

  public void loadOntology(String aLocation)
  {
    // Create the parsing loader & load it with the ontology model object
    UgaParsingOntologyLoader loader = new UgaParsingOntologyLoader(this);
    // With the debug flag on, the loader's status lines are echoed to System.err after each load.
    loader.setDebugFlag(true);

    // Parse the ontology into this model and print the loader's status messages
    loader.loadOntology(aLocation);
    for (String string : loader.getStatus()) {
      System.err.println(string);
    }

    // putAll lets a later load override a prefix of the same name, while earlier prefixes with
    // other names are kept.
    this.prefixesMap.putAll(loader.getPrefixesMap());
  }

  public String getConcatenatedUri(String subject, String predicate, String object)
  {
    // Joins the parts with "___"; for example ("s","p","o") gives "s___p___o". Parts that
    // themselves contain "___" can produce the same key for different triples.
    return subject+"___"+predicate+"___"+object;
  }

  public ILiteralRange createLiteralRange(String name)
  {
    if(name==null) { return null; }
    // Get-or-create keyed by range name.
    ILiteralRange range = this.rangesMap.get(name);
    if(range==null) {
      range = new UgaLiteralRange(name);
      this.rangesMap.put(name,range);
    }
    return range;
  }


  protected Map<String,String> getPrefixesMap()
  {
    // Returns the live map, so changes made by a caller affect this model.
    return this.prefixesMap;
  }


  public static void main(String[] args)
  {
    IOntologyModel ontologyModel = new UgaOntologyModel();
    // The second load adds to the same model, so the instances in temp.rdf can refer to the
    // classes loaded from schema.rdf.
    ontologyModel.loadOntology("schema.rdf");
    ontologyModel.loadOntology("temp.rdf");

    outputOntology(ontologyModel);
    return;
  }


  public static void outputOntology(IOntologyModel ontology)
  {
    ISchemaClass aClass;
    boolean first;
    ILiteral aValue;

    System.err.println("------------------------------------------------------------------------------");
    System.err.println("Classes:");
    // Each class prints its toString form, its instance count and its name parts.
    for(ISchemaClass schemaClass : ontology.getSchemaClasses())
    {
      System.err.println(" "+schemaClass+" ("+schemaClass.getInstancesCount()+" instances)");
      System.err.println("   [shortname= "+schemaClass.getShortName()+", namespace="+
			 schemaClass.getNamespace()+", alias="+schemaClass.getAlias()+"]");
    }

    // Looks up one fixed instance URI; this section prints only if that node was loaded.
    IInstanceNode sampleInstance = ontology.getInstanceNode("http://ontology.example/events/GA_ef_venues.rdf#V0-001-000159649-7");
    if(sampleInstance!=null)
    {
      System.err.print("   "+sampleInstance.getShortName());
      System.err.print(" [namespace="+sampleInstance.getNamespace()+"]");
      System.err.println(" [alias="+sampleInstance.getAlias()+"]");

      for (ILiteralStatement aLiteralStatement : sampleInstance.getLiterals())
      {
        aValue = aLiteralStatement.getObject();
        System.err.println("     '"+
                       aValue+"' ("+aLiteralStatement.getPredicate().getShortName()+")");
      }

      for(IResourceStatement resourceStatement : sampleInstance.getIncomingEdges())
      { 
		System.err.println("     <--"+resourceStatement.getPredicate().getShortName()+"<-- "+
				   resourceStatement.getSubject().getShortName());
      }
      for(IResourceStatement resourceStatement : sampleInstance.getOutgoingEdges())
      {
		System.err.println("     -->"+resourceStatement.getPredicate().getShortName()+"--> "+
				   resourceStatement.getObject().getShortName());
      }
    }

    System.err.println("------------------------------------------------------------------------------");
    outputClassHierarchy(System.err,ontology);

    System.err.println("------------------------------------------------------------------------------");
    for(IInstanceNode instanceNode : ontology.getInstanceNodes())
    {
      System.err.println("   "+instanceNode.getShortName());
      for(ISchemaClass type : instanceNode.getTypes())
      {
	System.err.println("           oftype: "+type.getShortName());
      }
    }

    System.err.println("------------------------------------------------------------------------------");
    for(IInstanceNode instance : ontology.getInstanceNodes())
    {
      System.err.println("   "+instance.getShortName());
      // createSchemaProperty is used here as a lookup, so printing adds the rdfs:label property to
      // the model if it was absent.
      for(ILiteralStatement s : instance.getLiterals(ontology.createSchemaProperty("http://www.w3.org/2000/01/rdf-schema#label")))
      {
		System.err.println("           ("+s.getPredicate().getShortName()+")"+s.getObject());
      }
    }
    System.err.println();

    System.err.println("------------------------------------------------------------------------------");
    System.err.println("Classes (with details) :");
    for(ISchemaClass schemaClass : ontology.getSchemaClasses())
    {
      System.err.println(" "+schemaClass+" ("+schemaClass.getInstancesCount()+" instances)");

      // output all the literals of this class
      for(ILiteralStatement s : schemaClass.getLiterals())
      {
		aValue = s.getObject();
		System.err.println("   '"+
			   aValue+"' ("+
			   s.getPredicate().getShortName()+")");
      }

      // output parents of a class
      first = false;
      for(ISchemaClass schemaClass2 : schemaClass.getParents())
      {
	// The first flag prints the label only before the first item and the closing newline only if
	// anything was printed; for example, parents A and B give "   parents:     A   B" followed by
	// one newline.
	System.err.print(first == true ? "" : "   parents:  ");
	first = true;
	System.err.print("   "+schemaClass2.getShortName());
      }
      System.err.print(first == true ? "\n" : "");

      // output ancestors of a class (parents,parents of parents etc.)
      first = false;
      for(ISchemaClass schemaClass2 : schemaClass.getAncestors())
      {
	System.err.print(first == true ? "" : "   ancestors+:");
	first = true;
	System.err.print("   "+schemaClass2.getShortName());
      }
      System.err.print(first == true ? "\n" : "");

      // output ancestors of a class (another list for testing iterators)
      first = false;
      // The ancestors are listed a second time through an explicit Iterator loop rather than
      // for-each.
      Iterator<ISchemaClass> it = schemaClass.getAncestors();
      while(it.hasNext()) {
	System.err.print(first == true ? "" : "   ancestors-:");
	first = true;
	  aClass = it.next();
	System.err.print("   "+aClass.getShortName());
      }
      System.err.print(first == true ? "\n" : "");

      // output ancestors of a class (another list for testing iterators)
      first = false;
      for(ISchemaClass schemaClass2 : schemaClass.getAncestors())
      {
	System.err.print(first == true ? "" : "   ancestors+:");
	first = true;
	System.err.print("   "+schemaClass2.getShortName());
      }
      System.err.print(first == true ? "\n" : "");

      // output children of the class
      first = false;
      for(ISchemaClass schemaClass2 : schemaClass.getChildren())
      {
	System.err.print(first == true ? "" : "   children: ");
	first = true;
	System.err.print("   "+schemaClass2.getShortName());
      }
      System.err.print(first == true ? "\n" : "");

      // output incoming edges of the class
      for(IResourceStatement resourceStatement : schemaClass.getIncomingEdges())
      { 
		System.err.println("   <--"+resourceStatement.getPredicate().getShortName()+"<-- "+
				   resourceStatement.getSubject().getShortName());
      }

      // output outgoing edges of the class
      for(IResourceStatement resourceStatement : schemaClass.getOutgoingEdges())
      {
		System.err.println("   -->"+resourceStatement.getPredicate().getShortName()+"--> "+
				   resourceStatement.getObject().getShortName());
      }
    }

    System.err.println("------------------------------------------------------------------------------");
    System.err.println("#Literals: "+ontology.getLiteralCount());
    System.err.println("#Literal Statements: "+ontology.getLiteralStatementCount());
    System.err.println("#Instances: "+ontology.getInstanceNodeCount());

    System.err.println("------------------------------------------------------------------------------");
    System.err.println("Instances for each class:");
    for(ISchemaClass schemaClass : ontology.getSchemaClasses())
    {
      System.err.println(" "+schemaClass+" ("+schemaClass.getInstancesCount()+" instances)");

      first = false;
      { // >> subtype instances
		// Subtype instances print their literals and edges before the class's direct instances are
		// listed.
		for(IInstanceNode instanceNode : schemaClass.getSubTypeInstances())
		{
		  System.err.print(first?"":"   subtype instances in this class:");
		  first = true;

		  System.err.print("   "+instanceNode.getShortName());
		  System.err.print(" [namespace="+instanceNode.getNamespace()+"]");
		  System.err.println(" [alias="+instanceNode.getAlias()+"]");

		  // output all the literals of this instance
		  for(ILiteralStatement s : instanceNode.getLiterals())
		  {
			aValue = s.getObject();
			System.err.println("     '"+
				   aValue+"' ("+
				   s.getPredicate().getShortName()+")");
		  }

		  // output incoming statements/edges
		  for(IResourceStatement resourceStatement : instanceNode.getIncomingEdges())
		  {
			System.err.println("     <--"+resourceStatement.getPredicate().getShortName()+"<-- "+
					   resourceStatement.getSubject().getShortName());
		  }

		  // output outgoing statements/edges
		  for(IResourceStatement resourceStatement : instanceNode.getOutgoingEdges())
		  {
			System.err.println("     -->"+resourceStatement.getPredicate().getShortName()+"--> "+
					   resourceStatement.getObject().getShortName());
		  }
		}
      } System.err.print(first?"\n":"");

      first = false;
      for(IInstanceNode instanceNode : schemaClass.getInstances())
      {
		System.err.print(first?"":"   direct: ");
		first = true;
		System.err.print("   "+instanceNode.getShortName());
      } System.err.print(first?"\n":"");
    }

    // the remaining sections are always skipped
    if( 5 > 3 ) { return; }

    System.err.println("------------------------------------------------------------------------------");
    System.err.println("Properties:");
    for(ISchemaProperty schemaProperty : ontology.getSchemaProperties())
    {
      System.err.print(" "+schemaProperty.getURI());
      if(schemaProperty instanceof ISchemaObjectProperty)
      {
        System.err.print("[ObjectProperty]");
      }
      else if(schemaProperty instanceof ISchemaDatatypeProperty)
      {
        System.err.print("[DatatypeProperty]");
      }
      else { System.err.print("[SchemaProperty]"); }
      System.err.println();

      first = false;
      for(ISchemaProperty schemaProperty2 : schemaProperty.getParents())
      {
	System.err.print(first == true ? "" : "   parents:  ");
	first = true;
	System.err.print("   "+schemaProperty2.getShortName());
      }
      System.err.print(first == true ? "\n" : "");

      for(ISchemaClass schemaClass : schemaProperty.getDomain())
      {
        System.err.println("  domain: "+schemaClass.getShortName());
      }
      for(IRange range : schemaProperty.getRange())
      {
        System.err.println("  range: "+range);
      }
    }

    System.err.println("------------------------------------------------------------------------------");
    System.err.println("Properties:");
    Iterator<ISchemaProperty> pit = ontology.getSchemaProperties();
    ISchemaProperty schemaProperty = null;
    while(pit.hasNext())
    {
      schemaProperty = pit.next();
      System.err.println(" "+schemaProperty.getURI());

      first = false;
      for(ISchemaProperty schemaProperty2 : schemaProperty.getParents())
      {
		System.err.print(first == true ? "" : "   parents:  ");
		first = true;
		System.err.print("   "+schemaProperty2.getShortName());
      }
      System.err.print(first == true ? "\n" : "");
      for(ISchemaClass schemaClass : schemaProperty.getDomain())
      {
		System.err.println("  domain: "+schemaClass.getShortName());
      }
      for(IRange range : schemaProperty.getRange())
      {
        System.err.println("  range: "+range);
      }
    }

    System.err.println("------------------------------------------------------------------------------");
    System.err.println("Instance Nodes");
    for(IInstanceNode instanceNode : ontology.getInstanceNodes())
    {
      System.err.print("   "+instanceNode.getShortName());
      System.err.print(" [namespace="+instanceNode.getNamespace());
      System.err.print(", alias="+instanceNode.getAlias());
      System.err.println(", uri="+instanceNode.getURI()+"]");

      for( ISchemaClass cls : instanceNode.getTypes())
      {
		System.err.println("     rdf:type "+cls);
      }

      for (ILiteralStatement s : instanceNode.getLiterals())
      {
		aValue = s.getObject();
		System.err.println("     '"+aValue+"' ("+s.getPredicate().getShortName()+")");
      }
      for(IResourceStatement resourceStatement : instanceNode.getIncomingEdges())
      {
		System.err.println("     <--"+resourceStatement.getPredicate().getShortName()+"<-- "+
				   resourceStatement.getSubject().getShortName());
      }
      for(IResourceStatement resourceStatement : instanceNode.getOutgoingEdges())
      {
		System.err.println("     -->"+resourceStatement.getPredicate().getShortName()+"--> "+
				   resourceStatement.getObject().getShortName());
      }
      System.err.println();
    }
    System.err.println();
    System.err.println("done.");
    return;
  } 

  
  public static void outputClassHierarchy(PrintStream output,IOntologyModel ontologyModel)
  {
    output.println("Classes Hierarchy:");
    IExtendedIterator parents = null;
    // Starts from every class without a parent, the roots.
    for(ISchemaClass aClass : ontologyModel.getSchemaClasses())
    { 
      parents = aClass.getParents();
      // Only classes with no parents start a tree, so a class with several parents appears once
      // under each parent.
      if(parents.size() == 0) { outputClassHierarchyAux(output,aClass," "); }
    }
    output.flush();
    return;
  }

  /********************************************************************
   * this function will ascii-print out the class ontology to the
   * output stream in indented hierarchical structure given the input class.
   *
   * @param output: where the method is to output the nodes
   * @param aClass: the class whose subtree is printed
   * @param aSpaces: the indentation prefix for this level
   */
  public static void outputClassHierarchyAux(PrintStream output,ISchemaClass aClass,String aSpaces)
  {
    // A null indent is treated as empty so that concatenation does not print "null".
    if (aSpaces == null)
    {
      aSpaces = "";
    }
    output.println(aSpaces+aClass);

    // Each recursion level adds four spaces, so the recursion depth equals the depth of the
    // hierarchy below aClass.
    Iterator<ISchemaClass> c = aClass.getChildren();
    while (c.hasNext())
    { outputClassHierarchyAux(output,c.next(),aSpaces+"    ");
    }
    return;
  }
}
