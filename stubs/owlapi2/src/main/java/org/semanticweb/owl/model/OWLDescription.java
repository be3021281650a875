/*
 * Stand-in for the OWL API 2 type of this name: an OWL API 5 class expression. A named class comes
 * as an OWLClass and a union as an OWLObjectUnionOfImpl, as OWL API 2 handed them out.
 */
package org.semanticweb.owl.model;

import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;

import uk.ac.manchester.cs.owl.OWLObjectUnionOfImpl;

public class OWLDescription {

    protected final OWLClassExpression expression;

    protected OWLDescription(OWLClassExpression expression) {
        this.expression = expression;
    }

    public static OWLDescription of(OWLClassExpression expression) {
        if (!expression.isAnonymous()) {
            return new OWLClass(expression.asOWLClass());
        }
        if (expression instanceof OWLObjectUnionOf) {
            return new OWLObjectUnionOfImpl((OWLObjectUnionOf) expression);
        }
        return new OWLDescription(expression);
    }

    public boolean isAnonymous() {
        return expression.isAnonymous();
    }

    public OWLClass asOWLClass() {
        if (expression.isAnonymous()) {
            throw new OWLRuntimeException("Not an OWLClass: " + expression);
        }
        return new OWLClass(expression.asOWLClass());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OWLDescription && expression.equals(((OWLDescription) other).expression);
    }

    @Override
    public int hashCode() {
        return expression.hashCode();
    }
}
