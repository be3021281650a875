package edu.uga.cs.lsdis.semdisds;

/**
 * ILiteral is an interface encapsulating a Literal value.
 */

public interface ILiteral
{

  /**
   * @return the statements which have this literal as their object.
   */
  public IExtendedIterator<ILiteralStatement> getLiteralStatements();

  /**
   * Returns the value as a String regardless of its actual type.
   *
   * @return a String value.
   */
  public String getValue();
}
