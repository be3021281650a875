/*
 * Wraps OWL API classes and properties in this package's Concept and Property types. Each
 * converter builds a new wrapper but fills only its top-level fields, such as name and URI.
 * Related items are filled later by generateRestFields.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

import edu.uga.cs.lsdis.interfacesapi.Concept;
import edu.uga.cs.lsdis.interfacesapi.Property;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLProperty;
import org.semanticweb.owl.model.OWLRuntimeException;

public class Caster {
	/**
	 * The OWLConceptImpl constructor throws unless its static model has been set, so conversion
	 * can only follow that setup.
	 */
	public static Concept convertOWLClass2Concept(OWLClass owlClass) throws OWLOntologyModelImplNotInitializedException {
		OWLConceptImpl c = new OWLConceptImpl();
		c.generateTopFields(owlClass);
		return c;
	}
	
	public static Property convertOWLProperty2Property(OWLProperty property) throws OWLOntologyModelImplNotInitializedException {
		OWLPropertyImpl p = new OWLPropertyImpl();
		p.generateTopFieldsFromOWLProperty(property);
		return p;
	}

	public static Concept convertOWLDescription2Concept(OWLDescription owlDescription) throws OWLOntologyModelImplNotInitializedException
	{
		OWLClass owlClass;
		
		try{
			// asOWLClass throws OWLRuntimeException for an anonymous description such as a union.
			// The method then returns null, so callers must check for it.
			owlClass = owlDescription.asOWLClass();
		}catch(OWLRuntimeException e)
		{
			return null;
		}
		return convertOWLClass2Concept(owlClass);
	}
}
