package edu.uga.cs.lsdis.semdisds;

/**
 * IResource is an interface representing the basic URI entity in the schema.
 */

public interface IResource extends IURI
{
  /**
   * @return the URI for this resource
   */
  public String getURI();

  /**
   * Returns an iterator for the statements whose subject is this resource and whose
   * object is another resource, e.g. non-literal ranges which become new resources
   * to traverse in the ontology.
   *
   * @return an iterator of statements which outgoing from the resource
   */
  public IExtendedIterator<IResourceStatement> getOutgoingEdges();

  /**
   * Returns an iterator for the statements whose subject is this resource and whose
   * object is another resource, restricted to the given property.
   *
   * @param property the property to filter on.
   * @return an Iterator of statements which outgoing from the resource specified by that property.
   */
  public IExtendedIterator<IResourceStatement> getOutgoingEdges(ISchemaProperty property);

  /**
   * Returns an iterator for the statements whose object is this resource,
   * e.g. non-literal subjects which have this object as part of the statement.
   *
   * @return an Iterator of statements which incoming to the resource.
   */
  public IExtendedIterator<IResourceStatement> getIncomingEdges();

  /**
   * Returns an iterator for the statements whose object is this resource,
   * restricted to the given property.
   *
   * @param property the property to filter on.
   * @return an Iterator of statements which incoming to the resource specified by that property.
   */
  public IExtendedIterator<IResourceStatement> getIncomingEdges(ISchemaProperty property);


  /**
   * Provides an iterator to the set of statements for a resource.
   *
   * @return an iterator to the set of IResourceStatements that connect this resource with
   *          other resources in the ontology model.
   */
  public IExtendedIterator<IResourceStatement> getEdges();

  /**
   * Returns an iterator of attached literals to this resource.
   *
   * @return An iterator of all the literal statements attached to this resource.
   */
  public IExtendedIterator<ILiteralStatement> getLiterals();

  /**
   * Returns an iterator object containing all literals associated with a resource
   * using this particular property.
   *
   * @param property the property to query.
   *
   * @return an iterator object containing the results of the call.
   */
  public IExtendedIterator<ILiteralStatement> getLiterals(ISchemaProperty property);
}
