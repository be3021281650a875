/* Stand-in for the OWL API 2 type of this name: a named OWL API 5 object or data property. */
package org.semanticweb.owl.model;

import java.net.URI;

public abstract class OWLProperty {

    private final org.semanticweb.owlapi.model.OWLProperty property;

    protected OWLProperty(org.semanticweb.owlapi.model.OWLProperty property) {
        this.property = property;
    }

    public URI getURI() {
        return property.getIRI().toURI();
    }

    public boolean isAnonymous() {
        return property.isAnonymous();
    }

    public boolean isOWLDataProperty() {
        return property.isOWLDataProperty();
    }

    public abstract boolean isFunctional(OWLOntology ont);

    /** The short name, as OWL API 2 printed a named property. */
    @Override
    public String toString() {
        return property.getIRI().getShortForm();
    }
}
