/*
 * A statement whose object is another resource, with a readable short-name form. Unlike
 * UgaLiteralStatement, its constructor does not add itself to the subject's or the object's edge
 * sets.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;
import edu.uga.cs.lsdis.semdisds.IStatement;

public class UgaResourceStatement 
                            extends UgaAbstractStatement 
                            implements IResource, IStatement, IResourceStatement, Comparable {

    protected final IResource objectResource;

    public UgaResourceStatement(
            String uri,
            IResource subject, ISchemaProperty schemaProperty, IResource object) {
        super(uri, subject, schemaProperty);
        this.objectResource = object;
    }

    public IResource getObject() {
        return this.objectResource;
    }

    public String toStringAlternative() {
        // Joins the three short names, giving for example "ex:A--ex:knows-->ex:B".
        return subjectResource.getShortName() + "--" + schemaProperty.getShortName() + "-->" +
               objectResource.getShortName();
    }

    @Override
    public int compareTo(Object object) {
        // Compares string forms, which are the statement URIs; the inherited equals calls this, so
        // equality follows it too.
        return this.toString().compareTo(object + "");
    }
}
