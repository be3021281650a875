package edu.uga.cs.lsdis.semdisds;

import java.util.Iterator;

/**
 * IExtendedIterator provides a more full featured Iterator interface
 * to the API itself.
 * @param <T> the type of object iterated by the iterator
 */
public interface IExtendedIterator<T> extends Iterable<T>, Iterator<T>
{
  /**
   * Close the active iterator.
   */
  public void close();

  /**
   * Returns the number of elements of the iterator.
   *
   * @return the number of elements of the iterator.
   */
  public int size();

  /**
   * Reset the iterator if it is reusable.
   *
   * @return whether the iterator was reset.
   */
  public boolean reset();
}
