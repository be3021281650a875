package edu.uga.cs.lsdis.semdisds;

/**
 * IResourceStatement is an interface to access Object Statements between
 * two resources where the object of the statement retrieved from the getObject() method
 * is an <b>IResource</b> object such as IInstanceNode or ISchemaClass.
 */

public interface IResourceStatement extends IStatement
{
  /**
   * Returns the Resource object in the statement.
   *
   * @return an IResource object.
   */
  public IResource getObject();
}
