/*
 * Base state for Concept implementations, which keep properties, subclasses and superclasses as
 * Integer positions in the ontology's lists rather than as objects.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapter;

import edu.uga.cs.lsdis.interfacesapi.Concept;

import java.util.List;

public abstract class AbstractConcept implements Concept
{
	protected String name ;
	protected String conceptURI;
	protected List< Integer > properties;
	protected List< Integer > subClasses;
	protected List<Integer > superClasses;
	

	
	
}
