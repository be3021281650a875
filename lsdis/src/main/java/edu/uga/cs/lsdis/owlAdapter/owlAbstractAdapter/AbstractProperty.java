/*
 * Base state for Property implementations: domains and object ranges are held as Integer
 * positions, datatype ranges as plain strings, plus a cardinality and three property flags.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapter;

import edu.uga.cs.lsdis.interfacesapi.Property;

import java.util.List;

public abstract class AbstractProperty implements Property{


	protected String name;
	protected String uri;
	protected List<Integer> domains;
	protected List<Integer> objectTypeRanges;
	protected List<String> dataTypeRanges;
	protected int cardinality;
	protected boolean inversibleFunction;
	protected boolean dataTypeProperty;
	protected boolean functionalProperty;
	
	
	
	
}
