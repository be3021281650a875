/*
 * Turns a URI, or an existing schema property, into a datatype-property node. The second
 * constructor copies the old object's parents, children, domain, range and four kinds of
 * statements, then relinks each parent and child to this new object. Statements are kept only if
 * their predicate equals this object, as the add methods check.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.ILiteralStatement;
import edu.uga.cs.lsdis.semdisds.IRange;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;
import edu.uga.cs.lsdis.semdisds.ISchemaDatatypeProperty;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;

public class UgaSchemaDatatypeProperty extends UgaSchemaProperty 
implements ISchemaDatatypeProperty, Comparable
{
	/*-----------------------------------------------------------------------*/
	
	public UgaSchemaDatatypeProperty(String uri)
	{
		// All relation sets start empty here; they are filled only through the add methods.
		super(uri);
	}
	
	/*-----------------------------------------------------------------------*/
	
	public UgaSchemaDatatypeProperty(ISchemaProperty schemaProperty)
	{
		/* 1. Getting schemaProperty uri */
		super(schemaProperty.getURI());
		
		/* 2. Adding parents */
		for (ISchemaProperty parentSchemaProperty: schemaProperty.getParents())
		{
			// addParent skips null and duplicates, so parents listed twice in the source are
			// stored once.
			addParent(parentSchemaProperty);
			// removeChild exists only on UgaSchemaProperty, so other parent types keep their link
			// to the old object beside the new one.
			if(parentSchemaProperty instanceof UgaSchemaProperty ){
				((UgaSchemaProperty)parentSchemaProperty).removeChild(schemaProperty);
			}
			// The old link is dropped first and the new one added after, so a UgaSchemaProperty
			// parent ends with exactly this object in place of the old one.
			parentSchemaProperty.addChild(this);
		}
		
		/* 3. Adding children */
		for (ISchemaProperty childSchemaProperty: schemaProperty.getChildren())
		{
			addChild(childSchemaProperty);
			if(childSchemaProperty instanceof UgaSchemaProperty){
				((UgaSchemaProperty)childSchemaProperty).removeParent(schemaProperty);
			}
			// Mirrors the parent step: the child drops the old object as parent and gains this
			// one.
			childSchemaProperty.addParent(this);
		}
		/* 4. Adding domain */
		for (ISchemaClass schemaClass: schemaProperty.getDomain())
		{
			addDomain(schemaClass);
		}
		
		/* 5. Adding range */
		for (IRange range: schemaProperty.getRange())
		{
			addRange(range);
		}
		
		/* 6. Adding instance statements to this instance */
		for (IResourceStatement resourceStatement: schemaProperty.getInstanceStatements())
		{
			addInstanceToInstanceStatement(resourceStatement);
		}
		
		/* 7. Adding literal statements to this instance */
		for (ILiteralStatement literalStatement: schemaProperty.getLiteralStatements())
		{
			addResourceToLiteralStatement(literalStatement);
		}
		
		/* 8. Adding schema statement of this instance. */
		for (IResourceStatement resourceStatement: schemaProperty.getSchemaStatements())
		{
			addClassToClassStatement(resourceStatement);
		}
		
		/* 9. Adding property statement of this instance. */
		for (IResourceStatement resourceStatement: schemaProperty.getPropertyStatements())
		{
			addPropertyToPropertyStatement(resourceStatement);
		}
	}
	/*-----------------------------------------------------------------------*/
}
