package edu.uga.cs.lsdis.semdisds;

/**
 * ILiteralStatement is an interface that implements all ILiteral Statements which are 
 * Statements where the object resolves to a literal value (e.g. "123", "January 3", etc.).
 */

public interface ILiteralStatement extends IStatement
{
  /**
   * Provides access to ILiteral object within the current statement.
   *
   * @return Returns the ILiteral object which is the object of the statement.
   */
  public ILiteral getObject();
}
