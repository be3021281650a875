/* Stand-in for the OWL API 2 type of this name: an OWL API 5 ontology seen through OWL API 2 names. */
package org.semanticweb.owl.model;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.semanticweb.owlapi.model.OWLClassExpression;

public class OWLOntology {

    final org.semanticweb.owlapi.model.OWLOntology ontology;

    public OWLOntology(org.semanticweb.owlapi.model.OWLOntology ontology) {
        this.ontology = ontology;
    }

    public Set<OWLClass> getReferencedClasses() {
        return ontology.classesInSignature().map(OWLClass::new).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public Set<OWLDataProperty> getReferencedDataProperties() {
        return ontology.dataPropertiesInSignature().map(OWLDataProperty::new).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    public Set<OWLObjectProperty> getReferencedObjectProperties() {
        return ontology.objectPropertiesInSignature().map(OWLObjectProperty::new).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    static Set<OWLDescription> descriptions(Stream<OWLClassExpression> expressions) {
        return expressions.map(OWLDescription::of).collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
