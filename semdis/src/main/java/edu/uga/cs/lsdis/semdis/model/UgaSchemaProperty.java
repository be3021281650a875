/*
 * Holds one schema property in the graph: its parent and child properties, domain classes, ranges,
 * and the statements that use it as predicate. The parent and child links are stored on each side
 * separately, so callers must add both directions themselves. getAncestors and isOfType recurse up
 * through the parent sets. Each statement add method drops null input or a statement with another
 * predicate, with a warning on standard error.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdis.structures.UgaSet;
import edu.uga.cs.lsdis.semdis.structures.UgaTreeSet;
import edu.uga.cs.lsdis.semdisds.IExtendedIterator;
import edu.uga.cs.lsdis.semdisds.ILiteralStatement;
import edu.uga.cs.lsdis.semdisds.IRange;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;

public class UgaSchemaProperty extends UgaAbstractResource 
implements ISchemaProperty, Comparable
{
	/*-------------------------------------------------------------------------------*/
	
	protected final UgaSet<ISchemaProperty>		parentsSet;
	protected final UgaSet<ISchemaProperty>		childrenSet;
	protected final UgaSet<ISchemaClass>		domainClassesSet;
	protected final UgaSet<IRange>				rangesSet;
	/**
	 * Instance and literal statements are kept in tree sets, while the other collections use plain
	 * UgaSet.
	 */
	protected final UgaTreeSet<IResourceStatement> instanceToIntanceStatementsSet;
	protected final UgaTreeSet<ILiteralStatement>  resourceToLiteralStatementsSet;
	/**
	 * A lazy cache for getAncestors. Once it is non-empty it is returned as is, so parents added
	 * later are not reflected.
	 */
	protected final UgaSet<ISchemaProperty> ancestorsSet;
	protected final UgaSet<IResourceStatement> classToClassStatementsSet;
	protected final UgaSet<IResourceStatement> propertyToPropertyStatementsSet;
		
	/*-------------------------------------------------------------------------------*/
	
	public UgaSchemaProperty(String uri)
	{
		super(uri);
		parentsSet = new UgaSet<ISchemaProperty>();
		childrenSet = new UgaSet<ISchemaProperty>();
		domainClassesSet = new UgaSet<ISchemaClass>();
		rangesSet = new UgaSet<IRange>();
		instanceToIntanceStatementsSet = new UgaTreeSet<IResourceStatement>();
		resourceToLiteralStatementsSet = new UgaTreeSet<ILiteralStatement>();
		ancestorsSet = new UgaSet<ISchemaProperty>() ;
		classToClassStatementsSet = new UgaSet<IResourceStatement>();
		propertyToPropertyStatementsSet = new UgaSet<IResourceStatement>();
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public void addParent(ISchemaProperty parent)
	{
		// Null and already-present parents are ignored, so repeated calls leave one entry.
		if(parent==null)
			return;
		if(parentsSet.contains(parent))
			return;
		parentsSet.add(parent);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	protected void removeParent(ISchemaProperty parent)
	{
		if(parent==null)
			return;
		// Protected so that only same-package code, such as the replacing constructors, can cut a
		// link.
		parentsSet.remove(parent);
	}

	
	/*-------------------------------------------------------------------------------*/
	
	public void addChild(ISchemaProperty child)
	{
		if(child==null)
			return;
		if(childrenSet.contains(child) )
			return;
		childrenSet.add(child);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	protected void removeChild(ISchemaProperty child)
	{
		if(child==null)
			return;
		childrenSet.remove(child);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<ISchemaProperty> getParents()
	{
		// Returns the backing set itself rather than a copy.
		return parentsSet;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<ISchemaProperty> getAncestors()
	{
		// An empty cache means not yet computed. A property with no parents finds nothing, so it
		// simply recomputes an empty result on each call.
		if (!ancestorsSet.isEmpty()){
			return ancestorsSet;
		}
		// Recursion ends only at properties with no parents. Example: P has parent Q and Q has
		// parent R. Q gives {R}, then the parents are added, so P caches {R, Q}.
		for (ISchemaProperty parentSchemaProperty: parentsSet){
			for(ISchemaProperty ancestorSchemaProperty : parentSchemaProperty.getAncestors() ){
				ancestorsSet.add(ancestorSchemaProperty);
			}
		}
		ancestorsSet.addAll(parentsSet);
		return ancestorsSet;
	}

	/*-------------------------------------------------------------------------------*/
	
	public boolean isOfType(ISchemaProperty aPropertyType)
	{
		if(aPropertyType == null)
			return false;
		
		// Identity is decided by URI, not by object, so a replacement object with the same URI
		// still matches.
		if(aPropertyType.getURI().equals(getURI()))
			return true;
		
		// Walks up the parents depth-first and stops at the first match; with no parents the
		// result is false.
		for(ISchemaProperty parentSchemaProperty: parentsSet){
			if(parentSchemaProperty.isOfType(aPropertyType))
				return true;
		}
		
		return false;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<ISchemaProperty> getChildren()
	{
		return childrenSet;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<ILiteralStatement> getLiteralStatements()
	{
		return resourceToLiteralStatementsSet;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<IResourceStatement> getInstanceStatements()
	{
		return instanceToIntanceStatementsSet;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public void addInstanceToInstanceStatement(IResourceStatement resourceStatement)
	{
		if(resourceStatement == null)
		{
			// A null statement is reported on standard error and dropped without an exception.
			System.err.println("UgaSchemaProperty::addInstanceToInstanceStatement, Warning, resourceStatement is null!");
			return;
		}
		
		// Only statements whose predicate equals this property are stored. Others are reported and
		// skipped, so the getters return only this property's statements.
		if(!(this.equals(resourceStatement.getPredicate())))
		{
			System.err.println("UgaSchemaProperty::addInstanceToInstanceStatement, Warning, resourceStatement is a statement different to this schema-property!");
			return;
		}
		
		instanceToIntanceStatementsSet.add(resourceStatement);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public void addResourceToLiteralStatement(ILiteralStatement literalStatement)
	{
		if(literalStatement == null)
		{
			System.err.println("UgaSchemaProperty::addResourceToLiteralStatement, Warning, literalStatement is null!");
			return;
		}
		
		// Same two checks as for instance statements, applied to literal statements.
		if(!(this.equals(literalStatement.getPredicate())))
		{
			System.err.println("UgaSchemaProperty::addResourceToLiteralStatement, Warning, literalStatement is a statement different to this schema-property!");
			return;
		}
		
		resourceToLiteralStatementsSet.add(literalStatement);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public void addClassToClassStatement(IResourceStatement resourceStatement)
	{
		if(resourceStatement == null)
		{
			System.err.println("UgaSchemaProperty::addClassToClassStatement, Warning, resourceStatement is null!");
			return;
		}
		
		// The class-to-class set that getSchemaStatements returns accepts only statements with
		// this property as predicate.
		if(!(this.equals(resourceStatement.getPredicate())))
		{
			System.err.println("UgaSchemaProperty::addClassToClassStatement, Warning, resourceStatement is a statement different to this schema-property!");
			return;
		}
		
		classToClassStatementsSet.add(resourceStatement);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public void addPropertyToPropertyStatement(IResourceStatement resourceStatement)
	{
		if(resourceStatement == null)
		{
			System.err.println("UgaSchemaProperty::addPropertyToPropertyStatement, Warning, resourceStatement is null!");
			return;
		}
		
		// The property-to-property set that getPropertyStatements returns is guarded the same way.
		if(!(this.equals(resourceStatement.getPredicate())))
		{
			System.err.println("UgaSchemaProperty::addPropertyToPropertyStatement, Warning, resourceStatement is a statement different to this schema-property!");
			return;
		}
		
		propertyToPropertyStatementsSet.add(resourceStatement);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<IResourceStatement> getSchemaStatements()
	{
		return classToClassStatementsSet;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<IResourceStatement> getPropertyStatements()
	{
		return propertyToPropertyStatementsSet;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public IExtendedIterator<IRange> getRange() {
		return this.rangesSet;
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public void addDomain(ISchemaClass aClass)
	{
		// Like addParent, this skips null and classes already in the domain.
		if(aClass==null)
			return;
		if(domainClassesSet.contains(aClass))
			return;
		domainClassesSet.add(aClass);
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public void addRange(IRange aRange)
	{
		// Unlike addDomain, there is no null or contains check here; whether duplicates are kept
		// depends on UgaSet.add.
		rangesSet.add(aRange);
	}
	
	/*-------------------------------------------------------------------------------*/

	public IExtendedIterator<ISchemaClass> getDomain()
	{
		return domainClassesSet; 
	}
	
	/*-------------------------------------------------------------------------------*/
	
	public String toStringAlternative()
	{
		// Builds "[domains] \t<super.toString()> \t[ranges]". With domain {A, B} and range {C}, it
		// gives "[A, B] \t...\t[C]".
		String ret = "[";
		int size, iter;
		size = domainClassesSet.size();
		iter = 0;
		for (ISchemaClass schemaClass: domainClassesSet) 
		{
			ret = ret + schemaClass;
			// The separator is skipped after the last element, where iter equals size minus 1. Two
			// elements give "A, B", and an empty set gives "[]".
			ret = ret + ( iter==size-1 ? "" : ", " );
			iter++;
		}
		ret = ret + "] \t"+super.toString()+" \t[";
			
		size = rangesSet.size();
		iter = 0;
		for (IRange range: rangesSet) 
		{
			ret = ret + range;
			ret = ret + ( iter==size-1 ? "" : ", " );
			iter++;
		}
	
		return ret + "]";
	    }

	/*-------------------------------------------------------------------------------*/
}
