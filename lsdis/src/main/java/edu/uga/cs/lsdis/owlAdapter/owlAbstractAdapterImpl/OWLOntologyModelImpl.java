/*
 * Loads an ontology from a physical URI through this instance's own OWL API manager. It then
 * registers itself as the shared model in the concept, ontology and property adapter classes, and
 * primes ClassPropertyFetcher's cached property sets. Those fields are static, so building a
 * second model replaces the first for OWLConceptImpl and ClassPropertyFetcher.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

import java.net.URI;

import org.semanticweb.owl.apibinding.OWLManager;
import org.semanticweb.owl.model.OWLOntology;
import org.semanticweb.owl.model.OWLOntologyCreationException;
import org.semanticweb.owl.model.OWLOntologyManager;

public class OWLOntologyModelImpl 
{
	private OWLOntologyManager man = OWLManager.createOWLOntologyManager();
	private OWLOntology ont;
	
	public OWLOntologyModelImpl( String OWLFilePath ) throws OWLOntologyCreationException
	{
		// URI.create throws IllegalArgumentException for strings that are not valid URIs, e.g.
		// ones with spaces.
		ont = man.loadOntologyFromPhysicalURI(URI.create(OWLFilePath));
		initializeStaticFieldsOfOtherClasses();
	}
	
	public OWLOntologyModelImpl( URI OWLFileURL ) throws OWLOntologyCreationException
	{
		ont = man.loadOntologyFromPhysicalURI(OWLFileURL);
		initializeStaticFieldsOfOtherClasses();
	}
	
	public OWLOntologyManager getManager()
	{
		return man;
	}
	
	public OWLOntology getOntolgyInstance()
	{
		return ont;
	}
	
	private void initializeStaticFieldsOfOtherClasses()
	{
		OWLConceptImpl.setOntologyModelImpl(this);
		OWLOntologyImpl.setOntologyModelImpl(this);
		OWLPropertyImpl.setOntologyModelImpl(this);
		
		// Must run after ont is assigned, because the fetcher caches the properties that ont
		// references.
		ClassPropertyFetcher.generateOntologyRequiredFields(getOntolgyInstance());
	}
	

	
}
