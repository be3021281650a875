/* Stand-in for the OWL API 2 type of this name; its axioms are looked up by OWL API 5. */
package org.semanticweb.owl.model;

import java.util.Set;

import org.semanticweb.owlapi.search.EntitySearcher;

public class OWLObjectProperty extends OWLProperty {

    private final org.semanticweb.owlapi.model.OWLObjectProperty property;

    public OWLObjectProperty(org.semanticweb.owlapi.model.OWLObjectProperty property) {
        super(property);
        this.property = property;
    }

    public Set<OWLDescription> getDomains(OWLOntology ont) {
        return OWLOntology.descriptions(EntitySearcher.getDomains(property, ont.ontology));
    }

    public Set<OWLDescription> getRanges(OWLOntology ont) {
        return OWLOntology.descriptions(EntitySearcher.getRanges(property, ont.ontology));
    }

    @Override
    public boolean isFunctional(OWLOntology ont) {
        return EntitySearcher.isFunctional(property, ont.ontology);
    }

    public boolean isInverseFunctional(OWLOntology ont) {
        return EntitySearcher.isInverseFunctional(property, ont.ontology);
    }
}
