/* Stand-in for the OWL API 2 type of this name: an OWL API 5 data range. */
package org.semanticweb.owl.model;

public class OWLDataRange {

    private final org.semanticweb.owlapi.model.OWLDataRange range;

    public OWLDataRange(org.semanticweb.owlapi.model.OWLDataRange range) {
        this.range = range;
    }

    /** A named datatype prints as its short name (string, int, ...), any other range as OWL API 5 prints it. */
    @Override
    public String toString() {
        return range.isOWLDatatype() ? range.asOWLDatatype().getIRI().getShortForm() : range.toString();
    }
}
