package edu.uga.cs.lsdis.semdisds;

/**
 * ISchemaClass represents of a Class in the Schema which may contain subclasses.
 */

public interface ISchemaClass extends IResource, IRange
{
  /**
   * Returns an iterator to all of this class's parents.
   *
   * @return a Iterator of parents for this class.
   */
  public IExtendedIterator<ISchemaClass> getParents();

  /**
   * Get the Ancestors of this Class in the hierarchy.
   *
   * @return the ancestors as an Iterator.
   */
  public IExtendedIterator<ISchemaClass> getAncestors();

  /**
   * Whether or not this class is of the type of the parameter.  Subclasses of the
   * parameter class are of this type as well.
   *
   * @param schema_class the class to check against.
   * @return whether or not this class is of the param type.
   */
  public boolean isOfType(ISchemaClass schema_class);

  /**
   * Returns an iterator to all of the instances of this class in the ontology.
   *
   * @return a Iterator of instances for this class.
   */
  public IExtendedIterator<IInstanceNode> getInstances();

  /**
   * Returns an iterator to all of the instances of this class AND all of it's children.
   *
   * @return a Iterator of subtype instances.
   */
  public IExtendedIterator<IInstanceNode> getSubTypeInstances();

  /**
   * Returns an iterator to all of this class's children (if any).
   *
   * @return a Iterator of children for this class.
   */
  public IExtendedIterator<ISchemaClass> getChildren();

  /**
   * Adds a new parent Schema Class.
   * @param c the new parent class to add.
   */
  public void addParent(ISchemaClass c);

  /**
   * Adds a new Child Schema Class.
   *
   * @param c the new child to add.
   */
  public void addChild(ISchemaClass c);

  /**
   * Returns the number of instances of this class in the ontology.
   * @return the number of instances of this class in the ontology.
   */
  public int getInstancesCount();

  /**
   * Returns all of the children, childrens' children, and so on below this type.
   *
   * @return an iterator with all of the descendants of this type.
   */
  public IExtendedIterator<ISchemaClass> getDescendants();
}
