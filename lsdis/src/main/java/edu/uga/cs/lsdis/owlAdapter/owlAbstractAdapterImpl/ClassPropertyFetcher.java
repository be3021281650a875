/*
 * Finds which data and object properties apply to a given OWL class by looking at each property's
 * domains. generateOntologyRequiredFields must run first: it caches the ontology's referenced data
 * and object properties in static fields. Every per-class lookup iterates those cached sets, so
 * without that call they are null and the loops fail. A property is listed for a class when one of
 * its domains is that class, or is a union that names the class as an operand. The AsOWLProperty
 * methods only copy the typed results into a List<OWLProperty>.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDataProperty;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLObjectProperty;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLProperty;

import uk.ac.manchester.cs.owl.OWLObjectUnionOfImpl;

public class ClassPropertyFetcher {

	public static final String PHYSICAL_URI = "file:///C:/Users/sampleuser/Desktop/ls.owl";
	
	/**
	 * Static, so all callers share these sets; each call to generateOntologyRequiredFields
	 * replaces them.
	 */
	private static Set<OWLDataProperty> owlDataPropertyStatic;
	private static Set<OWLObjectProperty> owlObjectPropertyStatic;
	
	public static void generateOntologyRequiredFields(OWLOntology ont)
	{
		owlDataPropertyStatic = ont.getReferencedDataProperties();
		owlObjectPropertyStatic = ont.getReferencedObjectProperties();
		
	}
	
	/**
	 * Data properties come first, then object properties, each in the iteration order of the
	 * cached sets.
	 */
	public static List<OWLProperty> getAllPropertiesForClass(OWLOntology ont,OWLClass owlClassObjectInstance)
	{
		List<OWLProperty> allProperties = new LinkedList<OWLProperty>();
		
		for( OWLDataProperty dp : getDataTypePropertiesForClassAsOWLDataProperty(ont,owlClassObjectInstance) )
			allProperties.add(dp);
		
		for( OWLObjectProperty objectProperty : getObjectTypePropertiesForClassAsOWLObjectProperty(ont,owlClassObjectInstance) )
			allProperties.add(objectProperty);

		return allProperties;
	}
	
	public static List<OWLProperty> getDataTypePropertiesForClassAsOWLProperty(OWLOntology ont,OWLClass owlClassObjectInstance)
	{
		List<OWLProperty> dataProperties = new LinkedList<OWLProperty>();
		for( OWLDataProperty dp : getDataTypePropertiesForClassAsOWLDataProperty(ont,owlClassObjectInstance) )
			dataProperties.add(dp);

		return dataProperties;
	}
	
	public static List<OWLProperty> getObjectTypePropertiesForClassAsOWLProperty(OWLOntology ont,OWLClass owlClassObjectInstance)
	{
		List<OWLProperty> objectProperties = new LinkedList<OWLProperty>();
		for( OWLObjectProperty objectProperty : getObjectTypePropertiesForClassAsOWLObjectProperty(ont,owlClassObjectInstance) )
			objectProperties.add(objectProperty);

		return objectProperties;
	}
	
	/**
	 * Example: a property whose domain is UnionOf(A, B) matches both A and B through the union
	 * check, and a property whose domain is A matches A through the direct check.
	 */
	public static List<OWLDataProperty> getDataTypePropertiesForClassAsOWLDataProperty(OWLOntology ont,OWLClass owlClassObjectInstance)
	{
		
		List<OWLDataProperty> dataTypeProperties = new LinkedList<OWLDataProperty>();
		for(OWLDataProperty dataProperty: owlDataPropertyStatic)
		{	
			// Anonymous properties are skipped, just as OWLOntologyImpl skips them when building
			// its property list.
			if (!dataProperty.isAnonymous())
			{
				for( OWLDescription dp : dataProperty.getDomains(ont) )
				{
					
					if( recursiveDeepDownSearch(dp,owlClassObjectInstance) )
					{
						dataTypeProperties.add(dataProperty);
						// A union match skips the direct-class check below, which would throw for
						// a union anyway.
						continue;
					}
					
					// asOWLClass throws for an anonymous domain, and the catch treats that as no
					// match.
					try{
						if (dp.asOWLClass().equals(owlClassObjectInstance)) {
							dataTypeProperties.add(dataProperty);
						}
					}catch(Exception e){/*Do nothing*/ }

				}
			}
		}
		
		return dataTypeProperties;

	}
	
	public static List<OWLObjectProperty> getObjectTypePropertiesForClassAsOWLObjectProperty(OWLOntology ont,OWLClass owlClassObjectInstance)
	{
		List<OWLObjectProperty> objectPropertyList = new LinkedList<OWLObjectProperty>();
		// Uses the same matching rules as the data-property lookup, applied to the cached object
		// properties.
		for(OWLObjectProperty objectProperty: owlObjectPropertyStatic)
		{
			if (!objectProperty.isAnonymous()) {
				for (OWLDescription dp : objectProperty.getDomains(ont)) {
					
					if( recursiveDeepDownSearch(dp,owlClassObjectInstance) )
					{
						objectPropertyList.add(objectProperty);
						continue;
					}
					
					try{
						if (dp.asOWLClass().equals(owlClassObjectInstance))
							objectPropertyList.add(objectProperty);
					}catch(Exception e){/*Do nothing*/ }
				}
			}
		}

		return objectPropertyList;
		
	}
	
	// true if dp is a union whose operands include the given class
	public static boolean recursiveDeepDownSearch( OWLDescription dp, OWLClass owlClassObjectInstance )
	{
		boolean result=false;
		try{
			// The cast throws ClassCastException for any domain that is not this union type, and
			// the outer catch turns that into false.
			OWLObjectUnionOfImpl unionOf = (OWLObjectUnionOfImpl) dp;
			for( OWLDescription operand : unionOf.getOperands() )
			{
				// An anonymous operand, including a nested union, throws here and is skipped.
				try{
					// Classes are compared by their toString forms, not by equals.
					if( operand.asOWLClass().toString().equals(owlClassObjectInstance.toString()) )
					{
						result=true;
						break;
					}
				}catch(Exception e){
					result=false;
					continue;
				}
			}

		}catch(Exception e){
			result=false;
		}
		
		return result;
	}
	
	

	
}
