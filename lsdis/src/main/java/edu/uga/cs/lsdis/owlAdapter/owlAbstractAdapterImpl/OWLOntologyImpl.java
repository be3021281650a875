/*
 * Builds the ontology view from the OWL ontology held by the static model. The constructor
 * registers this instance as the shared ontology of OWLPropertyImpl and OWLConceptImpl, then
 * generateAllFields fills the lists. Wrappers are first created with top-level fields only. Each
 * one resolves its related items into indexes only after both lists are complete, because those
 * indexes are positions in these lists.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

import edu.uga.cs.lsdis.interfacesapi.Concept;
import edu.uga.cs.lsdis.interfacesapi.Property;
import edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapter.AbstractOntology;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLObjectProperty;

public class OWLOntologyImpl extends AbstractOntology
{
	protected static OWLOntologyModelImpl model;
	
	public static void setOntologyModelImpl( OWLOntologyModelImpl ontologyModel )
	{
		model = ontologyModel;
	}
	
	public OWLOntologyImpl() throws OWLOntologyModelImplNotInitializedException
	{
		if(model==null) throwOWLOntologyModelImplNotInitializedException();
		
		allProperties = new LinkedList<Property>();
		allClasses = new LinkedList<Concept>();
		
		// Must come before generateAllFields, whose second pass reads the lists through these
		// static references.
		OWLPropertyImpl.setOntologyImpl(this);
		OWLConceptImpl.setOntologyImpl(this);
		
		generateAllFields();
	}
	
	public void generateAllFields() throws OWLOntologyModelImplNotInitializedException
	{
		// Object properties take the lowest positions, followed by data properties; anonymous
		// entries are left out.
		for( OWLObjectProperty objectProperty : model.getOntolgyInstance().getReferencedObjectProperties() )
			if( objectProperty.isAnonymous() == false )
				allProperties.add( Caster.convertOWLProperty2Property(objectProperty) );
		
		for( OWLDataProperty dataProperty : model.getOntolgyInstance().getReferencedDataProperties() )
			if( dataProperty.isAnonymous() == false )
				allProperties.add( Caster.convertOWLProperty2Property(dataProperty) );
		
		for( OWLClass namedClass : model.getOntolgyInstance().getReferencedClasses() )
			if( namedClass.isAnonymous() == false )
				allClasses.add(Caster.convertOWLClass2Concept(namedClass));
		
		// Second pass. The cast holds because Caster created each entry as an OWLPropertyImpl.
		for(Property p : allProperties)
		{
			OWLPropertyImpl propertyImpl = (OWLPropertyImpl)p;
			propertyImpl.generateRestFields();
		}
		
		for(Concept c : allClasses)
		{
			OWLConceptImpl conceptImpl = (OWLConceptImpl)c;
			conceptImpl.generateRestFields();
		}
		
		//making the returned lists non-modifiable
		
		allProperties = Collections.unmodifiableList(allProperties);
		// From here on, listAllOntProperties and listNamedClasses return views that reject
		// changes.
		allClasses = Collections.unmodifiableList(allClasses);
		
	}

	public List<Property> listAllOntProperties() {
		return allProperties;
	}

	public List<Concept> listNamedClasses() {
		
		return allClasses;
	}
	
	public void throwOWLOntologyModelImplNotInitializedException() throws OWLOntologyModelImplNotInitializedException
	{
	
	String msg = "The OWLOntologyModelImpl field should be initialized to avoid this exception";
	OWLOntologyModelImplNotInitializedException exception = new OWLOntologyModelImplNotInitializedException (msg);
	throw exception;
	}
	
}
