/*
 * An instance in the graph that records the schema classes it was directly typed with. Typing goes
 * both ways: addDirectType also registers the instance with the class. The type checks then walk
 * up from the direct classes through their parents.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdis.structures.UgaSet;
import edu.uga.cs.lsdis.semdisds.IExtendedIterator;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;

public class UgaInstanceNode 
                     extends UgaAbstractResource 
                     implements IInstanceNode, Comparable {

    /**
     * Stays null until getTypes or addDirectType is called; both type checks treat null as having
     * no types.
     */
    private UgaSet<ISchemaClass> schemaClassesSet = null;

    public UgaInstanceNode(String uri) {
        super(uri);
    }
    
    public IExtendedIterator<ISchemaClass> getTypes() {
        if (schemaClassesSet == null) {
            schemaClassesSet = new UgaSet<ISchemaClass>();
        }

        return schemaClassesSet;
    }

    public boolean isExactType(ISchemaClass aClassType) {
        if (aClassType == null) return false;
        
        if (schemaClassesSet == null) return false;
                
        return schemaClassesSet.contains(aClassType);
    }
    
    public boolean isOfType(ISchemaClass aClassType) {
        if (aClassType == null) return false;
        
        if (schemaClassesSet == null) return false;
                
        for (ISchemaClass schemaClass : schemaClassesSet) {
            // Delegates to each direct class, which checks itself and then its parents
            // recursively, so a type reached through any chain of parents counts.
            if (schemaClass.isOfType(aClassType)) 
                return true;
        }
        
        return false;
    }
    
    public boolean addDirectType(ISchemaClass schemaClass) {
        // A null class is ignored, yet the call still returns true.
        if (schemaClass == null) return true;

        if (schemaClassesSet == null)
            schemaClassesSet = new UgaSet<ISchemaClass>();

        // The class registers this node even when the class is already in this node's set.
        if (schemaClass instanceof UgaSchemaClass)
            ((UgaSchemaClass)schemaClass).addInstanceNode(this);
        
        return this.schemaClassesSet.add(schemaClass);
    }

    @Override
    public int compareTo(Object object) {
        // Compares URIs as text, since toString returns the URI; a null argument becomes the
        // string "null".
        return this.toString().compareTo("" + object);
    }

    @Override
    public boolean equals(Object object) {
        return compareTo(object) == 0;

    }    
}
