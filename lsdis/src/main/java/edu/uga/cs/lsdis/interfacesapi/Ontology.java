/*
 * Exposes the list of properties and the list of named classes of one ontology.
 */
package edu.uga.cs.lsdis.interfacesapi;

import java.util.List;

public interface Ontology
{
	public List<Property> listAllOntProperties();

	public List<Concept> listNamedClasses();

}
