package edu.uga.cs.lsdis.semdisds;

/**
 * ISchemaProperty is implemented by all different types of Properties utilized by the
 * ontology including Object Properties, Datatype Properties, and RDF Properties
 * such as subClassOf.
 */

public interface ISchemaProperty extends IResource
{
  /**
   * Property counterpart of ISchemaClass.addChild, adding p below this property in the property
   * hierarchy.
   */
  public void addChild(ISchemaProperty p);

  /**
   * Adds p above this property; the counterpart of addChild in the upward direction.
   */
  public void addParent(ISchemaProperty p);

  /**
   * Returns the direct parents, as opposed to getAncestors, which also reaches their parents and
   * beyond.
   */
  public IExtendedIterator<ISchemaProperty> getParents();

  /**
   * Returns parents, their parents, and so on upward through the subPropertyOf hierarchy.
   */
  public IExtendedIterator<ISchemaProperty> getAncestors();

  /**
   * Whether or not this property is of the type of the parameter.  Sub-properties of the
   * parameter property are of this type as well.
   *
   * @param schema_prop the property to check against.
   * @return whether or not this property is of the param type.
   */
  public boolean isOfType(ISchemaProperty schema_prop);

  /**
   * Returns the direct sub-properties. Unlike ISchemaClass there is no getDescendants here, so
   * reaching deeper levels takes repeated calls.
   */
  public IExtendedIterator<ISchemaProperty> getChildren();

  /**
   * Returns an iterator to all of the literal statements this Property is used in in the ontology.
   *
   * @return an iterator to all of the literal statements this Property is used in.
   */
  public IExtendedIterator<ILiteralStatement> getLiteralStatements();

  /**
   * Returns an iterator to all of the statements between instances this Property is used in in the ontology.
   *
   * @return an iterator to all of the instance statements this Property is used in.
   */
  public IExtendedIterator<IResourceStatement> getInstanceStatements();

  /**
   * Returns an Iterator to the SchemaClass statements this Property is used in in the ontology.
   *
   * @return an iterator to all of the schema statements this Property is used in.
   */
  public IExtendedIterator<IResourceStatement> getSchemaStatements();

  /**
   * Returns an iterator object containing all statements where a subPropertyOf is linked with this
   * property.
   *
   * @return an iterator object containing the results of the call.
   */
  public IExtendedIterator<IResourceStatement> getPropertyStatements();

  /**
   * Returns all of the ranges of this Property.
   *
   * @return the set of ranges for this property.
   */
  public IExtendedIterator<IRange> getRange();

  /**
   * Adds a new domain object to this Property.
   *
   * @param domain the non-null domain to add.
   */
  public void addDomain(ISchemaClass domain);

  /**
   * Adds an expected range object for this Property.
   *
   * @param range the non-null range object to add.
   */
  public void addRange(IRange range);

  /**
   * Returns the domain of the property.
   *
   * @return an iterator containing the results of the call.
   */
  public IExtendedIterator<ISchemaClass> getDomain();
}
