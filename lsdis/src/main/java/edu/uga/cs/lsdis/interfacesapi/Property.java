/*
 * Read-only view of an ontology property: the concepts in its domain, its object or datatype
 * ranges, its cardinality, and its functional and inverse-functional flags.
 */
package edu.uga.cs.lsdis.interfacesapi;

import java.util.List;

public interface Property extends Comparable
{

	public String getLocalName();
	
	public List<Concept> listDomains();
	
	public List<Concept> listObjectTypeRanges();
	
	public List<String> ListDataTypeRanges();
	
	public int getCardinality();
	
	public boolean IsInverseFunctionalProperty();
	
	public boolean isDatatypeProperty();
	
	public boolean isObjectProperty();
	
	public boolean isFunctionalProperty();

	
}
