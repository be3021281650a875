/* Stand-in for the OWL API 2 type of this name; its axioms are looked up by OWL API 5. */
package org.semanticweb.owl.model;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.owlapi.search.EntitySearcher;

public class OWLDataProperty extends OWLProperty {

    private final org.semanticweb.owlapi.model.OWLDataProperty property;

    public OWLDataProperty(org.semanticweb.owlapi.model.OWLDataProperty property) {
        super(property);
        this.property = property;
    }

    public Set<OWLDescription> getDomains(OWLOntology ont) {
        return OWLOntology.descriptions(EntitySearcher.getDomains(property, ont.ontology));
    }

    public Set<OWLDataRange> getRanges(OWLOntology ont) {
        return EntitySearcher.getRanges(property, ont.ontology).map(OWLDataRange::new)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    @Override
    public boolean isFunctional(OWLOntology ont) {
        return EntitySearcher.isFunctional(property, ont.ontology);
    }
}
