/*
 * Checked exception thrown by the OWLConceptImpl and OWLOntologyImpl constructors when their
 * static model was never set; its constructors mirror those of Exception.
 */
package edu.uga.cs.lsdis.owlAdapter.owlAbstractAdapterImpl;

public class OWLOntologyModelImplNotInitializedException extends Exception{

	public OWLOntologyModelImplNotInitializedException() {
		super();
	}

	public OWLOntologyModelImplNotInitializedException(String message,
			Throwable cause) {
		super(message, cause);
	}

	public OWLOntologyModelImplNotInitializedException(String message) {
		super(message);
	}

	public OWLOntologyModelImplNotInitializedException(Throwable cause) {
		super(cause);
	}


}
