package edu.uga.cs.lsdis.semdis.structures;

import edu.uga.cs.lsdis.semdisds.IExtendedIterator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Vector;

/** The build-in implementation of the set interface */
public class UgaSet<E> extends Vector<E> implements IExtendedIterator<E>, Set<E> {

	//*****************************
	//	Data Fields
	//*****************************

	/** Current cursor */
	protected int cursor = 0;

	/** Index of element returned by most recent call to next */
	protected int lastRet = -1;

	/** Serial version UID */
	static final long serialVersionUID = "UgaSet".hashCode();

	//*****************************
	//	Interface:	IExtendedIterator
	//*****************************

	public void close(){}

	public boolean reset(){
		cursor = 0;
		lastRet = -1;
		return true;
	}

	public boolean hasNext(){
		return cursor != size();
	}

	public E next(){
		try{
			// Past the end, get throws an index exception, which is turned into
			// NoSuchElementException as Iterator requires; cursor and lastRet move only after a
			// successful get.
			E next = get(cursor);
			lastRet = cursor++;
			return next;
		} catch(IndexOutOfBoundsException e){
			throw new NoSuchElementException();
		}
	}

	public void remove(){
		throw new UnsupportedOperationException("remove() is not supported because anything in ontology should be non-removable!");
	}

	//*****************************
	//	Interface:	Iterator
	//*****************************

	/** Returns a new pass over this set that leaves the shared cursor alone */
	@Override
	public Iterator<E> iterator(){
		return Collections.unmodifiableList(this).listIterator();
	}


	//*****************************
	//	Inherited from Vector
	//*****************************

	/** Return the number of elements in this set */
	@Override
	public int size(){
		return super.size();
	}

	/** Add a new element to this set */
	@Override
	public synchronized boolean add(E element){
		// Duplicates are rejected by a linear scan, so each add costs O(n); holding the lock keeps
		// the check and the insert together.
		if(super.contains(element)){
			return false;
		}
		return super.add(element);
	}

	@Override
	public synchronized void addElement(E element){
		add(element);
	}

	/** Also reached through add(index, element) */
	@Override
	public synchronized void insertElementAt(E element, int index){
		if(!super.contains(element)){
			super.insertElementAt(element, index);
		}
	}

	@Override
	public synchronized boolean addAll(Collection<? extends E> c){
		boolean changed = false;
		for(E element : c){
			changed |= add(element);
		}
		return changed;
	}

	@Override
	public synchronized boolean addAll(int index, Collection<? extends E> c){
		int start = index;
		for(E element : c){
			if(!super.contains(element)){
				super.insertElementAt(element, index++);
			}
		}
		return index != start;
	}

	//*****************************
	//	Test
	//*****************************

	/**
	 * For testing
	 */
	public static void main(String[] args){
		Set<String> test = new UgaSet<String>();
		test.add("ana");
		test.add("bob");
		test.add("cup");
		test.add("dan");
		test.add("bob");
		test.add("dan");

		// Each loop takes a new pass, so all three print ana, bob, cup, dan.
		for(String str:test){
			System.err.println(" - " + str);
		}
		System.err.println();
		System.err.println();

		for(String str:test){
			System.err.println(" - " + str);
		}
		System.err.println();
		System.err.println();

		for(String str:test){
			System.err.println(" - " + str);
		}

	}

}
