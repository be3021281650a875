package edu.uga.cs.lsdis.semdis.structures;

import edu.uga.cs.lsdis.semdisds.IExtendedIterator;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Simple implementation of the TreeSet class
 */
public class UgaTreeSet<E> extends TreeSet<E> implements IExtendedIterator<E>{

	//***************************
	//	Data Members
	//		- Constants
	//***************************

	/** Serial version UID */
	static final long serialVersionUID = "UgaTreeSet".hashCode();

	//***************************
	//	Data Members
	//		- Variables
	//***************************

	/** Current iterator */
	private Iterator<E> latestIterator;

	//***************************
	//	Constructors
	//***************************

	/** Construct a new tree set containing the same elements and using the same ordering as the specified sorted set. */
	public UgaTreeSet(SortedSet<E> s){
		super(s);
		reset();
	}

	/**	Construct a new tree set containing the elements of the given collection, sorted according to their natural ordering. */
	public UgaTreeSet(Collection<? extends E> c){
		super(c);
		reset();
	}

	/** Construct a new, empty tree set, sorted according to the specified comparator. */
	public UgaTreeSet(Comparator<? super E> comparator){
		super(comparator);
		reset();
	}

	/** Construct a new, empty tree set, sorted according to the natural ordering of its elements. */
	public UgaTreeSet() {
		// Like the other constructors, this sets up the cursor so hasNext and next work right
		// away.
		reset();
	}

	//***************************
	//	Interface:	IExtendedIterator
	//***************************

	@Override
	public void close(){/*Do nothing*/}

	/** Reset to beginning of set */
	@Override
	public boolean reset(){
		latestIterator = super.iterator();
		return true;
	}

	@Override
	public boolean hasNext(){
		return latestIterator.hasNext();
	}

	@Override
	public E next(){
		// Past the end this throws NoSuchElementException, and after the set changes it throws
		// ConcurrentModificationException until reset is called.
		return latestIterator.next();
	}

	@Override
	public void remove(){
		throw new UnsupportedOperationException("remove() is not supported because anything in ontology is non-removable!");
	}

	//*****************************
	//	Interface:	Iterator
	//*****************************

	@Override
	public Iterator<E> iterator(){
		// A new pass in ascending comparator order; the pass that hasNext and next read is left
		// alone.
		return super.iterator();
	}


}
