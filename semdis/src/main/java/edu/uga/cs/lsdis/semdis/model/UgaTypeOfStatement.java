/*
 * A type-of statement is a resource statement with a subject and an object, whose predicate is
 * always passed up as null.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.IStatement;
import edu.uga.cs.lsdis.semdisds.ITypeOfStatement;

public class UgaTypeOfStatement extends UgaResourceStatement
implements IResource, IStatement, IResourceStatement, ITypeOfStatement {
	
	public UgaTypeOfStatement(String uri, IResource subject, IResource object)
	{
		super(uri, subject, null, object);
	}
}
