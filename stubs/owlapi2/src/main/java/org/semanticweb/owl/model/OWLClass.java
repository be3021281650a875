/* Stand-in for the OWL API 2 type of this name; sub- and superclasses are looked up by OWL API 5. */
package org.semanticweb.owl.model;

import java.net.URI;
import java.util.Set;

import org.semanticweb.owlapi.search.EntitySearcher;

public class OWLClass extends OWLDescription {

    public OWLClass(org.semanticweb.owlapi.model.OWLClass owlClass) {
        super(owlClass);
    }

    public URI getURI() {
        return expression.asOWLClass().getIRI().toURI();
    }

    public Set<OWLDescription> getSubClasses(OWLOntology ont) {
        return OWLOntology.descriptions(EntitySearcher.getSubClasses(expression.asOWLClass(), ont.ontology));
    }

    public Set<OWLDescription> getSuperClasses(OWLOntology ont) {
        return OWLOntology.descriptions(EntitySearcher.getSuperClasses(expression.asOWLClass(), ont.ontology));
    }

    /** The short name, as OWL API 2 printed a named class. */
    @Override
    public String toString() {
        return expression.asOWLClass().getIRI().getShortForm();
    }
}
