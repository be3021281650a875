/*
 * A statement whose object is a literal. Its constructor links the statement into the graph by
 * registering it with both the literal and the subject, so each can list it without a further
 * call.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.ILiteral;
import edu.uga.cs.lsdis.semdisds.ILiteralStatement;
import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;
import edu.uga.cs.lsdis.semdisds.IStatement;

public class UgaLiteralStatement
                            extends UgaAbstractStatement
                            implements IResource, IStatement, ILiteralStatement {

    protected final ILiteral objectLiteral;

    public UgaLiteralStatement(
            String uri,
            IResource subject, ISchemaProperty schemaProperty, ILiteral object) {
        super(uri, subject, schemaProperty);
        // The object is assigned before the back-references are added, so both sides receive a
        // statement whose object is already set.
        this.objectLiteral = object;

        if (object instanceof UgaLiteral) {
            ((UgaLiteral)objectLiteral).addLiteralStatement(this);
        }

        if (subject instanceof UgaAbstractResource)
            ((UgaAbstractResource)subject).addLiteralStatement(this);
    }

    public ILiteral getObject() {
        return objectLiteral;
    }
}
