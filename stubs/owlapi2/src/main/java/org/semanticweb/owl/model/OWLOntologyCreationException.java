/* Stand-in for the OWL API 2 exception of this name. */
package org.semanticweb.owl.model;

public class OWLOntologyCreationException extends Exception {

    public OWLOntologyCreationException(String message, Throwable cause) {
        super(message, cause);
    }
}
