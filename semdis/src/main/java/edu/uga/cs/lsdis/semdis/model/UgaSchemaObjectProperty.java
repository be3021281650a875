/*
 * Builds an object-property node from a URI, or takes the place of an existing schema property. It
 * copies that property's relations, statements, domain and range. For parents and children that
 * are UgaSchemaProperty objects, it swaps the old object out of their links for this one. Other
 * kinds of neighbour only gain this object.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.ILiteralStatement;
import edu.uga.cs.lsdis.semdisds.IRange;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;
import edu.uga.cs.lsdis.semdisds.ISchemaObjectProperty;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;

public class UgaSchemaObjectProperty extends UgaSchemaProperty
implements ISchemaObjectProperty, Comparable
{
	/*-----------------------------------------------------------------------*/
	
	public UgaSchemaObjectProperty(String uri)
	{	
		super(uri);
	}
	
	/*-----------------------------------------------------------------------*/
	
	public UgaSchemaObjectProperty(ISchemaProperty schemaProperty)
	{
		// Reuses the source URI, so URI-based checks such as isOfType treat the new and old
		// objects as the same property.
		super(schemaProperty.getURI());
		
		/* 2. Adding parents */
		for (ISchemaProperty parentSchemaProperty: schemaProperty.getParents())
		{
			addParent(parentSchemaProperty);
			// Only UgaSchemaProperty lets the old child link be removed; any other parent type
			// keeps both links.
			if( parentSchemaProperty instanceof UgaSchemaProperty ){
				((UgaSchemaProperty)parentSchemaProperty).removeChild(schemaProperty);
			}
			// Adding after removing leaves the parent pointing at this replacement.
			parentSchemaProperty.addChild(this);
		}
		
		/* 3. Adding children */
		for (ISchemaProperty childSchemaProperty: schemaProperty.getChildren())
		{
			addChild(childSchemaProperty);
			if(childSchemaProperty instanceof UgaSchemaProperty){
				((UgaSchemaProperty)childSchemaProperty).removeParent(schemaProperty);
			}
			// The child gains this object as parent; if the child is a UgaSchemaProperty, it lost
			// the old one just before.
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
