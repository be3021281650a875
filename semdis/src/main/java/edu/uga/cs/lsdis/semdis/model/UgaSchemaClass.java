/*
 * A class in the schema hierarchy. addParent and addChild call each other, so parent and child
 * links are kept on both sides, and each class also keeps its directly typed instances. Ancestors,
 * descendants and the instances of all subclasses are computed recursively on first request and
 * cached in sets. Once a cache is non-empty it is returned as it is and never recomputed.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdis.structures.UgaSet;
import edu.uga.cs.lsdis.semdis.structures.UgaTreeSet;
import edu.uga.cs.lsdis.semdisds.IExtendedIterator;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;
import edu.uga.cs.lsdis.semdisds.ISchemaClass;

public class UgaSchemaClass
                                        extends UgaAbstractResource
                                        implements ISchemaClass, Comparable {  
    
    private final UgaSet<ISchemaClass> parentsSet;

    private final UgaSet<ISchemaClass> childrenSet;

    private final UgaTreeSet<IInstanceNode> instanceNodesSet;
    private final UgaTreeSet<IInstanceNode> subTypeInstanceNodesSet;

    /**
     * These caches start empty, and empty means not yet computed, so a class with no ancestors or
     * descendants recomputes on every call.
     */
    private final UgaSet<ISchemaClass> descendantsSet;
    private final UgaSet<ISchemaClass> ancestorsSet;    

    public UgaSchemaClass(String uri) {
        super(uri);

        parentsSet = new UgaSet<ISchemaClass>();
        childrenSet = new UgaSet<ISchemaClass>();

        descendantsSet = new UgaSet<ISchemaClass>();
        ancestorsSet = new UgaSet<ISchemaClass>();

        instanceNodesSet = new UgaTreeSet<IInstanceNode>();
        subTypeInstanceNodesSet = new UgaTreeSet<IInstanceNode>();
    }

    public void addParent(ISchemaClass parent) {
        if (parent == null) {
            return;
        }

        // The contains check ends the mutual recursion. Example: a.addParent(b) adds b and calls
        // b.addChild(a), which adds a and calls a.addParent(b), which returns because b is already
        // there.
        if (this.parentsSet.contains(parent)) {
            return;
        }

        this.parentsSet.add(parent);
        parent.addChild(this);
    }

    public void addChild(ISchemaClass child) {
        if (child == null) {
            return;
        }

        if (this.childrenSet.contains(child)) {
            return;
        }

        this.childrenSet.add(child);
        child.addParent(this);
    }

    public IExtendedIterator<ISchemaClass> getParents() {
        return parentsSet;
    }

    public IExtendedIterator<ISchemaClass> getAncestors() {
        // Once filled, the cache is returned, so parents added afterwards do not show up here.
        if (!ancestorsSet.isEmpty()) {
            return ancestorsSet;
        }

        // Gathers each parent's ancestors recursively, then adds the parents themselves. Example:
        // C with parent B, whose parent is A, gives {A, B}.
        for (ISchemaClass parentSchemaClass : parentsSet) {
            for (ISchemaClass ancestorSchemaClass : parentSchemaClass.getAncestors()) {
                ancestorsSet.add(ancestorSchemaClass);
            }
        }

        ancestorsSet.addAll(parentsSet);

        return ancestorsSet;
    }

    public boolean isOfType(ISchemaClass aClassType) {
        if (aClassType == null) return false;
        
        // Matches by URI first, then asks each parent recursively, so a class is of its own type
        // and of every ancestor's type.
        if (aClassType.getURI().equals(getURI())) return true;
        
        for (ISchemaClass parentSchemaClass : parentsSet) {
            if (parentSchemaClass.isOfType(aClassType)) return true;
        }
        
        return false;
    }

    public IExtendedIterator<IInstanceNode> getInstances() {
        return instanceNodesSet;
    }

    public IExtendedIterator<IInstanceNode> getSubTypeInstances() {
        if (!subTypeInstanceNodesSet.isEmpty()) {
            return subTypeInstanceNodesSet;
        }

        // Starts from the direct instances, then merges each child's recursive result, so
        // instances at any subclass depth are included; the result is cached like the ancestors.
        subTypeInstanceNodesSet.addAll(instanceNodesSet);

        for (ISchemaClass childrenSchemaClass : childrenSet) {
            for (IInstanceNode instanceNode : childrenSchemaClass.getSubTypeInstances()) {
                subTypeInstanceNodesSet.add(instanceNode);
            }
        }

        return subTypeInstanceNodesSet;
    }
    
    public IExtendedIterator<ISchemaClass> getChildren() {
        return childrenSet;
    }

    public IExtendedIterator<ISchemaClass> getDescendants() {
        if (!descendantsSet.isEmpty()) {
            return descendantsSet;
        }

        // Mirrors getAncestors downward through the children.
        for (ISchemaClass childSchemaClass : childrenSet) {
            for (ISchemaClass descendantSchemaClass : childSchemaClass.getDescendants()) {
                descendantsSet.add(descendantSchemaClass);
            }
        }

        descendantsSet.addAll(childrenSet);

        return descendantsSet;
    }    

    public void addInstanceNode(IInstanceNode instanceNode) {
        if (instanceNode == null) return;
        
        instanceNodesSet.add(instanceNode);
    }
    
    public int getInstancesCount() {
        // Counts direct instances only, not those of subclasses.
        return instanceNodesSet.size();
    }
    
    @Override
    public int compareTo(Object object) {
        // Orders by URI text, since toString returns the URI; the inherited equals uses this
        // override.
        return this.toString().compareTo("" + object);
    }

    @Override
    public boolean equals(Object object) {
        return compareTo(object) == 0;

    }

}
