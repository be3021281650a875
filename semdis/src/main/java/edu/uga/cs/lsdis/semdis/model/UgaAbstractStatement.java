/*
 * A statement that is itself a resource with its own URI; it holds the subject and predicate
 * shared by literal and resource statements, and subclasses add the object.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;
import edu.uga.cs.lsdis.semdisds.IStatement;

public abstract class UgaAbstractStatement 
                                         extends UgaAbstractResource 
                                         implements IResource, IStatement {

    /**
     * Both are final, so a statement's subject and predicate cannot change after construction.
     */
    protected final IResource subjectResource;
    protected final ISchemaProperty schemaProperty;

    public UgaAbstractStatement(
            String uri,
            IResource subject, ISchemaProperty schemaProperty) {
        super(uri);
        this.subjectResource = subject;
        this.schemaProperty = schemaProperty;
    }

    public IResource getSubject() {
        return this.subjectResource;
    }

    public ISchemaProperty getPredicate() {
        return this.schemaProperty;
    }


}
