/*
 * Concept backed by an OWL API class and built in two passes. generateTopFields records the class,
 * its name and its URI. generateRestFields then turns its properties, subclasses and superclasses
 * into positions in the shared OWLOntologyImpl's lists, so it must run only after those lists are
 * filled. The getters resolve those positions against the same lists on every call. Equality,
 * ordering and hashing all rest on the URI that toString returns.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

import edu.uga.cs.lsdis.interfacesapi.Concept;
import edu.uga.cs.lsdis.interfacesapi.Property;
import edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapter.AbstractConcept;

import java.util.LinkedList;
import java.util.List;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLProperty;

public class OWLConceptImpl extends AbstractConcept {
	/**
	 * Static, so every concept shares one model and one ontology; setting either again affects
	 * existing instances too.
	 */
	protected static OWLOntologyModelImpl model;
	protected static OWLOntologyImpl ont;
	
	private OWLClass owlClass;
	
	public static void setOntologyModelImpl( OWLOntologyModelImpl ontologyModel )
	{
		model = ontologyModel;
	}

	public static void setOntologyImpl( OWLOntologyImpl ontology )
	{
		ont = ontology;
	}
	
	/**
	 * Throws unless an OWLOntologyModelImpl was first built.
	 */
	public OWLConceptImpl() throws OWLOntologyModelImplNotInitializedException
	{
		if(model==null) throwOWLOntologyModelImplNotInitializedException();
		
		name = "";
		conceptURI = "";
		properties = new LinkedList< Integer >();
		subClasses = new LinkedList< Integer >();
		superClasses = new LinkedList< Integer >();
	}
	
	
	
	public String getName() {
		return name;
	}
	
	public List<Property> getProperties() {
		List<Property> p = new LinkedList<Property>();
		// Each stored index i maps to the entry at position i of the shared ontology's property
		// list.
		for(int i:properties)
			p.add(ont.listAllOntProperties().get(i));
			
		return p;
	}
	public String getLocalName() {
		
		return getName();
	}
	public String getURI() {
		
		return conceptURI;
	}
	public List<Property> listProperties() {
		
		return getProperties();
	}
	public List<Concept> getSubClasses() {
		List<Concept> c =  new LinkedList<Concept>();
		// Example: if a subclass sits at position 3 of listNamedClasses, subClasses holds 3 and
		// this loop returns that concept.
		for(int i:subClasses)
			c.add(ont.listNamedClasses().get(i));
			
		return c;
	}
	public List<Concept> getSuperClasses() {
		List<Concept> c =  new LinkedList<Concept>();
		for(int i:superClasses)
			c.add(ont.listNamedClasses().get(i));
			
		return c;
	}
	public void generateTopFields(OWLClass owlClassValue) throws OWLOntologyModelImplNotInitializedException
	{
		
		this.owlClass = owlClassValue;
		// name is the OWL class's toString form, and conceptURI is its full URI string.
		name = owlClass.toString();
		conceptURI = owlClass.getURI().toString();	
	
	}
	public void throwOWLOntologyModelImplNotInitializedException() throws OWLOntologyModelImplNotInitializedException
	{
	
	String msg = "The OWLOntologyModelImpl field should be initialized to avoid this exception";
	OWLOntologyModelImplNotInitializedException exception = new OWLOntologyModelImplNotInitializedException (msg);
	throw exception;
	}
	
	
	public String toString()
	{
		return conceptURI;
	}
	public int compareTo( Object o )
	{
		// Compares against the other object's toString, so any object whose toString equals this
		// URI counts as equal. hashCode uses the same string to stay consistent with this.
		return this. toString().compareTo(o.toString());
	}
	public boolean equals( Object o )
	{
		return compareTo(o)==0;
	}
	public int hashCode()
	{
		return this.toString().hashCode();
	}
	public void generateRestFields() throws OWLOntologyModelImplNotInitializedException
	{
		List<OWLProperty> prop = ClassPropertyFetcher.getAllPropertiesForClass(model.getOntolgyInstance(), owlClass);
		for( OWLProperty p : prop )
		{
			Property converted = Caster.convertOWLProperty2Property(p);
			// indexOf finds the list entry equal to the freshly converted copy. A result of -1
			// means the property is not in the ontology's list, and it is skipped.
			int i = ont.listAllOntProperties().indexOf(converted); 
			if( i != -1 )
			properties.add(i);
		}
		for(OWLDescription d : owlClass.getSubClasses(model.getOntolgyInstance()))
		{
			// Anonymous subclass descriptions convert to null and are skipped, as are classes
			// missing from the list.
			Concept converted = Caster.convertOWLDescription2Concept(d);
			if(converted!=null){
				int i = ont.listNamedClasses().indexOf(converted);
				if( i != -1 )
				subClasses.add(i);
			}
		}
		for(OWLDescription d : owlClass.getSuperClasses(model.getOntolgyInstance()) )
		{
			Concept converted = Caster.convertOWLDescription2Concept(d);
			if(converted!=null){
				int i = ont.listNamedClasses().indexOf(converted);
				if( i != -1 )
				superClasses.add(i);
			}
		}
	}

}
