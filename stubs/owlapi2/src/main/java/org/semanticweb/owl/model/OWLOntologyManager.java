/* Stand-in for the OWL API 2 type of this name; loading is handed to OWL API 5. */
package org.semanticweb.owl.model;

import java.net.URI;

import org.semanticweb.owlapi.model.IRI;

public class OWLOntologyManager {

    private final org.semanticweb.owlapi.model.OWLOntologyManager manager;

    public OWLOntologyManager(org.semanticweb.owlapi.model.OWLOntologyManager manager) {
        this.manager = manager;
    }

    public OWLOntology loadOntologyFromPhysicalURI(URI physicalURI) throws OWLOntologyCreationException {
        try {
            return new OWLOntology(manager.loadOntologyFromOntologyDocument(IRI.create(physicalURI)));
        } catch (org.semanticweb.owlapi.model.OWLOntologyCreationException e) {
            throw new OWLOntologyCreationException("Could not load " + physicalURI, e);
        }
    }
}
