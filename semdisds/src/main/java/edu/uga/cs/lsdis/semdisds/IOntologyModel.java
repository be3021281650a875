package edu.uga.cs.lsdis.semdisds;

/**
 * IOntologyModel is an abstract interface that represents input in the form of
 * an ontology data.  The ontology model can be manually built using the creates
 * or can possibly be read through a document defining a ontology of resources.
 */

public interface IOntologyModel
{
  /**
   *
   * @return a Iterator of IResourceStatements which represent statements between resources
   *          and NOT statements between Schema Classes themselves.
   */
  public IExtendedIterator<IResourceStatement> getInstanceStatements();

  /**
   *
   * @return a Iterator of IResourceStatements which represent statements between schema classes.
   */
  public IExtendedIterator<IResourceStatement> getSchemaClassStatements();

  /**
   * @return Return the Schema Property Statements
   */
  public IExtendedIterator<IResourceStatement> getSchemaPropertyStatements();

  /**
   * @return Return all ILiteralStatements
   */
  public IExtendedIterator<ILiteralStatement> getLiteralStatements();

  /**
   * Creates a new ILiteral object in the ontology.
   *
   * @param literal the String value to use.
   *
   * @return a new ILiteral object encapsulating a String value in the ontology.
   */
  public ILiteral createLiteral(String literal);

  /**
   * Creates a new IInstanceNode referenced by a specified uri.
   *
   * @param uri the URI for this resource.
   * @return a new IInstanceNode with the URI referenced by the uri parameter.
   */
  public IInstanceNode createInstanceNode(String uri);

  /**
   * Creates a new ISchemaClass referenced by a specified uri.
   *
   * @param uri the URI for this resource.
   * @return a new ISchemaClass with the URI referenced by the uri parameter.
   */
  public ISchemaClass createSchemaClass(String uri);

  /**
   * Creates a new ISchemaProperty referenced by a specified uri.
   *
   * @param uri the URI for this resource.
   * @return a new ISchemaProperty with the URI referenced by the uri parameter.
   */
  public ISchemaProperty createSchemaProperty(String uri);

  /**
   * Creates a new ISchemaObjectProperty referenced by a specified uri.
   *
   * @param uri the URI for this resource.
   * @return a new ISchemaObjectProperty with the URI referenced by the uri parameter.
   */
  public ISchemaObjectProperty createSchemaObjectProperty(String uri);

  /**
   * Creates a new ISchemaDatatypeProperty referenced by a specified uri.
   *
   * @param uri the URI for this resource.
   * @return a new ISchemaDatatypeProperty with the URI referenced by the uri parameter.
   */
  public ISchemaDatatypeProperty createSchemaDatatypeProperty(String uri);

  /**
   * Creates a new IBlankNode object in the ontology.
   *
   * @return a new IBlankNode object in the ontology.
   */
  public IBlankNode createBlankNode();

  /**
   * Get the ILiteral IF IT EXISTS already in the ontology and returns
   * it.  This is important to realize in the implementation that no
   * new literal is added to the ontology.
   *
   * @param literal the String value to use.
   *
   * @return the ILiteral object encapsulating a String value in the ontology.
   */
  public ILiteral getLiteral(String literal);

  /**
   * Retrieves an IInstanceNode referenced by a specified uri IF IT EXISTS in the ontology already.  This
   * method does not modify the ontology by adding this instance node, but merely accesses
   * the resource if it already exists in the model.
   *
   * @param uri the URI for this resource.
   * @return the IInstanceNode with the URI referenced by the uri parameter.
   */
  public IInstanceNode getInstanceNode(String uri);


  /**
   * Retrieves an ISchemaClass referenced by a specified uri IF IT EXISTS in the ontology already.  This
   * method does not modify the ontology by adding this schema class, but merely accesses
   * the resource if it already exists in the model.
   *
   * @param uri the URI for this resource.
   * @return the ISchemaClass with the URI referenced by the uri parameter.
   */
  public ISchemaClass getSchemaClass(String uri);

  /**
   * Retrieves an ISchemaProperty referenced by a specified uri IF IT EXISTS in the ontology already.  This
   * method does not modify the ontology by adding this property, but merely accesses
   * the resource if it already exists in the model.
   *
   * @param uri the URI for this resource.
   * @return the ISchemaProperty with the URI referenced by the uri parameter.
   */
  public ISchemaProperty getSchemaProperty(String uri);

  /**
   * Create an individual statement between two IInstanceNodes.  Both IInstanceNodes
   * must exist in this ontology in order for this to function properly.
   *
   * @param subject the subject node of which to connect with the object.
   * @param property the property to reference in the statement.
   * @param object the object node of which to connect with the subject.
   *
   * @return the newly created IResourceStatement between both the subject and object.
   */
  public IResourceStatement createStatement(IInstanceNode subject, ISchemaProperty property, IInstanceNode object);

  /**
   * Create an individual statement between two ISchemaClasses.  Both ISchemaClasses
   * must exist in this ontology in order for this to function properly.
   *
   * @param subject the subject node of which to connect with the object.
   * @param property the property to reference in the statement.
   * @param object the object node of which to connect with the subject.
   *
   * @return the newly created IResourceStatement between both the subject and object.
   */
  public IResourceStatement createStatement(ISchemaClass subject, ISchemaProperty property, ISchemaClass object);

  /**
   * Create an individual statement between two ISchemaProperties.  Both ISchemaProperties
   * must exist in this ontology in order for this to function properly.
   *
   * @param subject the subject node of which to connect with the object.
   * @param property the property to reference in the statement.
   * @param object the object node of which to connect with the subject.
   *
   * @return the newly created IResourceStatement between both the subject and object.
   */
  public IResourceStatement createStatement(ISchemaProperty subject, ISchemaProperty property, ISchemaProperty object);

  /**
   * Creates an ILiteralStatement which represents a statement between an IResource
   * and an ILiteral value.
   *
   * @param subject the subject statement for the source.
   * @param property the property of the statement.
   * @param literal the literal value to save in the statement and return.
   *
   * @return a ILiteralStatement between the subject and literal
   */
  public ILiteralStatement createLiteralStatement(IResource subject, ISchemaProperty property, ILiteral literal);

  /**
   * Creates an ITypeOfStatement between a Type and an Instance.  The type accepts
   * a ISchemaClass parameter which will be used to identify the type being represented
   * in this Property.
   *
   * @param instance the instance to reference when defining the property as the subject.
   * @param type the type the instance is a type of.
   *
   * @return the newly added ITypeOfStatement.
   */
  public ITypeOfStatement createTypeOfStatement(IInstanceNode instance, ISchemaClass type);

  /**
   * Retrieves an Iterator object of all of the literal values in the ontology.
   *
   * @return an Iterator object of all of the literal values in the ontology.
   */
  public IExtendedIterator<ILiteral> getLiterals();

  /**
   * Retrieves an Iterator object of all of the IInstanceNodes in the ontology.
   *
   * @return an Iterator object of all of the IInstanceNodes in the ontology.
   */
  public IExtendedIterator<IInstanceNode> getInstanceNodes();

  /**
   * Retrieves an Iterator object of all of the ISchemaClass in the ontology.
   *
   * @return an Iterator object of all of the ISchemaClass in the ontology.
   */
  public IExtendedIterator<ISchemaClass> getSchemaClasses();

  /**
   * Retrieves an Iterator object of all of the ISchemaProperties in the ontology.
   *
   * @return an Iterator object of all of the ISchemaProperties in the ontology.
   */
  public IExtendedIterator<ISchemaProperty> getSchemaProperties();

  /**
   *
   * @return the number of schema class statements in the ontology.
   */
  public int getSchemaClassStatementCount();

  /**
   *
   * @return the number of instance statements in the ontology.
   */
  public int getInstanceStatementCount();

  /**
   *
   * @return the number of schema property statements in the ontology.
   */
  public int getSchemaPropertyStatementCount();

  /**
   *
   * @return the number of literal statements in the ontology.
   */
  public int getLiteralStatementCount();

  /**
   *
   * @return the number of literals in the ontology.
   */
  public int getLiteralCount();

  /**
   *
   * @return the number of instance nodes in the ontology.
   */
  public int getInstanceNodeCount();

  /**
   *
   * @return the number of schema classes in the ontology.
   */
  public int getSchemaClassCount();

  /**
   *
   * @return the number of schema properties in the ontology.
   */
  public int getSchemaPropertyCount();

  /**
   * Loads another ontology and merges the data into this ontology model.
   *
   * @param ontologyModel the ontology to load and merge into this one.
   */
  public void loadOntology(String ontologyModel);

  /**
   * The Range class is a special interface to model ranges for defined schema properties.
   *
   * @param literalRange the String literal to create this range.
   *
   * @return a new ILiteralRange referenced by this String.
   */
  public ILiteralRange createLiteralRange(String literalRange);

  /**
   * Access the edges/statements between two resources if the predicate is specified as
   * well.  If the predicate is not specified, then this method will return all statements
   * between these two resources.
   * @param subject resource to retrieve all statements from.
   * @param predicate the predicate to filter the results on.
   * @param object the object to filter the results on.
   * @return the statements retrieved between these resources.
   */
  public IExtendedIterator<IResourceStatement> getStatements(IResource subject, ISchemaProperty predicate, IResource object);

  /**
   * Access the edges/statements between a resource and a literal if the predicate is specified as
   * well.  If the predicate is not specified, then this method will return all statements
   * between the resource and the literal.
   * @param subject resource to retrieve all statements from.
   * @param predicate the predicate to filter the results on.
   * @param literal the literal that the statement must end with in order to be valid.
   * @return the statements retrieved.
   */
  public IExtendedIterator<ILiteralStatement> getStatements(IResource subject, ISchemaProperty predicate, ILiteral literal);
}
