/* Stand-in for the OWL API 2 exception of this name. */
package org.semanticweb.owl.model;

public class OWLRuntimeException extends RuntimeException {

    public OWLRuntimeException(String message) {
        super(message);
    }
}
