/*
 * Base state for Ontology implementations: the lists of all properties and classes that the
 * concept indexes point into.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapter;

import edu.uga.cs.lsdis.interfacesapi.Concept;
import edu.uga.cs.lsdis.interfacesapi.Ontology;
import edu.uga.cs.lsdis.interfacesapi.Property;

import java.util.List;

public abstract class AbstractOntology implements Ontology 
{

	protected List<Property> allProperties;
	protected List<Concept> allClasses;
	
}
