/* Stand-in for the OWL API 2 class of this name: an OWL API 5 union of class expressions. */
package uk.ac.manchester.cs.owl;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owlapi.model.OWLObjectUnionOf;

public class OWLObjectUnionOfImpl extends OWLDescription {

    public OWLObjectUnionOfImpl(OWLObjectUnionOf union) {
        super(union);
    }

    public Set<OWLDescription> getOperands() {
        return ((OWLObjectUnionOf) expression).operands().map(OWLDescription::of)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
