package edu.uga.cs.lsdis.semdisds;

/**
 * IInstanceNode is an abstract interface denoting an instance of a Schema Class
 * type.  An IInstanceNode may also be a Blank Node in the case of Bag, Alternative
 * and Sequence.
 */
public interface IInstanceNode extends IResource, Comparable, IURI
{
  /**
   *
   * @return The types of the IInstanceNode.
   */
  public IExtendedIterator<ISchemaClass> getTypes();

  /**
   * @param schema_class the type that is being asked for.
   * @return Whether one of the types of the IInstanceNode is exactly
   * the specified type.
   */
  public boolean isExactType(ISchemaClass schema_class);

  /**
   * @param schema_class the type that is being asked for.
   * @return Whether one of the types of the IInstanceNode is the specified
   * type or a subtype of it.
   */
  public boolean isOfType(ISchemaClass schema_class);
}
