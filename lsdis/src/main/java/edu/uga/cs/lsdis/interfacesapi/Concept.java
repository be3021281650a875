/*
 * Read-only view of an ontology class: its local name, URI, properties, and direct superclasses
 * and subclasses.
 */
package edu.uga.cs.lsdis.interfacesapi;

import java.util.List;

public interface Concept extends Comparable
{
	public String getLocalName();
	
	public List<Property> listProperties() ;
	
	public List<Concept> getSuperClasses() ;
	
	public List<Concept> getSubClasses();
	
	public String getURI();
}
