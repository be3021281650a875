package edu.uga.cs.lsdis.semdisds;

/**
 * IStatement is a interface implemented by all types of Statements including Literal
 * Statements as well as Class Statements.  A Statement is defined by its interface
 * as being a standard Subject, Predicate, and Object Statement.
 */

public interface IStatement extends IResource
{
  /**
   * The subject of the statement is an IResource which may be a
   * schema class, property, or instance.
   *
   * @return the subject of the statement.
   */
  public IResource getSubject();


  /**
   * The predicate of the statement is an ISchemaProperty which connects
   * the subject and object together.
   *
   * @return the predicate of the statement.
   */
  public ISchemaProperty getPredicate();


  /**
   * The object of the statement can be an ILiteral or an IResource.
   *
   * @return the object of the statement.
   */
  public Object getObject();
}
