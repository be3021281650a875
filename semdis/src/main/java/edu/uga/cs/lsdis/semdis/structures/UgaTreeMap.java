package edu.uga.cs.lsdis.semdis.structures;

import edu.uga.cs.lsdis.semdisds.IExtendedIterator;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/** Tree map that also acts as an iterator over its values */
public class UgaTreeMap<K,V> extends TreeMap<K,V> implements IExtendedIterator<V>{

	//***************************
	//	Data Members
	//		- Constants
	//***************************

	/** Serial version UID */
	static final long serialVersionUID = "UgaTreeMap".hashCode();

	//***************************
	//	Data Members
	//		- Variables
	//***************************

	/** Current iterator */
	private Iterator<V> latestIterator;

	//***************************
	//	Constructors
	//***************************

	/** Constructs a new, empty tree map, using the natural ordering of its keys. */
	public UgaTreeMap(){
		// The cursor is set up at once so hasNext and next work before any reset call.
		iterator();
	}

	/** Constructs a new, empty tree map, ordered according to the given comparator. */
	public UgaTreeMap(Comparator<? super K> comparator){
		super(comparator);
		iterator();
	}

	/** Constructs a new tree map containing the same mappings as the given map, ordered according to the natural ordering of its keys. */
	public UgaTreeMap(Map<? extends K,? extends V> map){
		super(map);
		iterator();
	}

	/** Constructs a new tree map containing the same mappings and using the same ordering as the specified sorted map. */
	public UgaTreeMap(SortedMap<K,? extends V> sortedMap){
		super(sortedMap);
		iterator();
	}

	//***************************
	//	Interface:	IExtendedIterator
	//***************************

	@Override
	public void close(){/*Do nothing*/}

	/** Reset to beginning of set */
	@Override
	public boolean reset(){
		iterator();
		return true;
	}

	@Override
	public boolean hasNext(){
		return latestIterator.hasNext();
	}

	@Override
	public V next(){
		// Once the map has changed since the current pass began, this throws
		// ConcurrentModificationException; call reset first.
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
	public Iterator<V> iterator(){
		// This walks values, not keys or entries, in ascending key order; each call starts a new
		// pass and replaces the one that hasNext and next use.
		latestIterator = super.values().iterator();
		return latestIterator;
	}

}
