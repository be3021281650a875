/*
 * Base for every node in the ontology graph: a resource named by a URI, whose equality, hashing
 * and ordering all come from that URI. It lazily creates sets for its literal statements and for
 * its incoming and outgoing resource statements, which are filled through the add methods.
 * Prefixes and short names are resolved against the prefix map of a single model that all
 * resources share through a static field. setUgaOntologyModel must therefore be called before
 * those names use prefixes.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdis.structures.UgaSet;
import edu.uga.cs.lsdis.semdisds.IExtendedIterator;
import edu.uga.cs.lsdis.semdisds.ILiteralStatement;
import edu.uga.cs.lsdis.semdisds.IResource;
import edu.uga.cs.lsdis.semdisds.IResourceStatement;
import edu.uga.cs.lsdis.semdisds.ISchemaProperty;

public abstract class UgaAbstractResource 
                                          implements IResource {

    public final String uri;

    /**
     * Each of the four sets stays null until it is first read or added to, so a resource with no
     * statements holds no sets.
     */
    private UgaSet<ILiteralStatement> literalStatementsSet;
    private UgaSet<IResourceStatement> incomingEdgesSet;
    private UgaSet<IResourceStatement> outgoingEdgesSet;
    private UgaSet<IResourceStatement> allEdgesSet;

    /**
     * Shared by every resource; while it is null, getNamespace, getAlias and getShortName all
     * return the full URI.
     */
    private static UgaOntologyModel ugaOntologyModel;

    protected static final String BLANK_NODE_FLAG = "__uga_blank_node__";

    /**
     * Static, so the generated blank-node URIs are distinct across all subclasses: the first is
     * "_annon:annon1", the next "_annon:annon2".
     */
    private static int counter = 0;

    public UgaAbstractResource(String uri) {
        if (BLANK_NODE_FLAG.equals(uri)) {
            ++counter;
            uri = "_annon:annon" + counter;
        }
        this.uri = uri;

        this.literalStatementsSet = null;
        this.incomingEdgesSet = null;
        this.outgoingEdgesSet = null;
        this.allEdgesSet = null;
    }

    public static void setUgaOntologyModel(UgaOntologyModel model) {
        ugaOntologyModel = model;
    }

    public String getURI() {
        return uri;
    }

    public String getNamespace() {
        if (ugaOntologyModel == null) {
            return uri;
        }

        // Returns the first namespace, in the map's iteration order, that the URI starts with;
        // with no match the whole URI is returned.
        for (String namespaceUri : ugaOntologyModel.getPrefixesMap().values()) {
            if (uri.startsWith(namespaceUri)) {
                return namespaceUri;
            }
        }

        return uri;
    }

    public String getAlias() {
        if (ugaOntologyModel == null) {
            return uri;
        }

        String namespace = null;
        String ret = uri;

        // A matching non-empty prefix is returned at once, while the empty default prefix is only
        // remembered. Example: if both "" and "ex" match, "ex" is returned; if only "" matches, ""
        // is returned; if none match, the URI is returned.
        for (String alias : ugaOntologyModel.getPrefixesMap().keySet()) {
            namespace = ugaOntologyModel.getPrefixesMap().get(alias);

            if (uri.startsWith(namespace)) {
                if (!"".equals(alias)) // indicates it is not the default namespace
                {
                    return alias;
                }

                ret = alias;
            }
        }

        return ret;
    }

    public String getShortName() {
        String alias = getAlias();
        
        // The alias differs from the URI only when a prefix matched, so the lookup finds its
        // namespace; a URI equal to its namespace has no local part and falls through. Example:
        // with prefix "ex" and the URI made of its namespace plus "Person", the result is
        // "ex:Person"; the default prefix yields ":Person".
        if (!uri.equals(alias)) {
            String namespace = ugaOntologyModel.getPrefixesMap().get(alias);
            if (!uri.equals(namespace))
                return alias + ":" + uri.substring(namespace.length());
        }
        
        // Without a prefix, the text from the last '#' onward is returned with the '#' kept, e.g.
        // "#Person"; a URI with no '#' is returned whole.
        int last = uri.lastIndexOf("#");
        
        if (last == -1) return uri;
        
        return uri.substring(last);
    }

    @Override
    public String toString() {
        return uri;
    }

    public IExtendedIterator<ILiteralStatement> getLiterals() {
        if (literalStatementsSet == null) {
            literalStatementsSet = new UgaSet<ILiteralStatement>();
        }
        return literalStatementsSet;
    }

    public IExtendedIterator<ILiteralStatement> getLiterals(ISchemaProperty schemaProperty) {
        // With no property the live set itself is returned, not a filtered copy.
        if (schemaProperty == null) {
            return getLiterals();
        }

        if (literalStatementsSet == null) {
            literalStatementsSet = new UgaSet<ILiteralStatement>();
        }

        ISchemaProperty eachSchemaProperty = null;
        UgaSet<ILiteralStatement> ret = new UgaSet<ILiteralStatement>();

        // A statement matches when its predicate equals the property or has it among its
        // ancestors, so asking for a parent property also returns statements made with its
        // sub-properties.
        for (ILiteralStatement literalStatement : literalStatementsSet) {

            eachSchemaProperty = literalStatement.getPredicate();

            // search up, from bottom to top
            if (schemaProperty.equals(eachSchemaProperty)) {
                ret.add(literalStatement);
                continue;
            }

            for (ISchemaProperty ancestorSchemaProperty : eachSchemaProperty.getAncestors()) {
                if (schemaProperty.equals(ancestorSchemaProperty)) {
                    ret.add(literalStatement);
                }
            }
        }

        return ret;
    }
    
    public boolean addLiteralStatement(ILiteralStatement literalStatement) {
        if (literalStatementsSet == null) {
            literalStatementsSet = new UgaSet<ILiteralStatement>();
        }
        return this.literalStatementsSet.add(literalStatement);
    }

    public IExtendedIterator<IResourceStatement> getEdges() {
        // The union is built once from the edges present at that time. After that, addIncomingEdge
        // and addOutgoingEdge add to it directly, so it stays current without a rebuild.
        if (allEdgesSet != null)            
            return allEdgesSet;            
        
        allEdgesSet = new UgaSet<IResourceStatement>();
        
        if (incomingEdgesSet != null)
            allEdgesSet.addAll(incomingEdgesSet);
        
        if (outgoingEdgesSet != null)
            allEdgesSet.addAll(outgoingEdgesSet);
        
        return allEdgesSet;
    }

    public IExtendedIterator<IResourceStatement> getIncomingEdges() {
        if (incomingEdgesSet == null) {
            incomingEdgesSet = new UgaSet<IResourceStatement>();
        }

        return incomingEdgesSet;
    }

    public IExtendedIterator<IResourceStatement> getIncomingEdges(ISchemaProperty schemaProperty) {
        if (schemaProperty == null) {
            return getIncomingEdges();
        }

        if (incomingEdgesSet == null) {
            incomingEdgesSet = new UgaSet<IResourceStatement>();
        }

        UgaSet<IResourceStatement> ret = new UgaSet<IResourceStatement>();
        
        for (IResourceStatement resourceStatement : incomingEdgesSet) {
            // Only exact predicate matches count here, unlike getLiterals, which also accepts
            // sub-properties.
            if (schemaProperty.equals(resourceStatement.getPredicate())) {
                ret.add(resourceStatement);
            }
        }
        return ret;
    }

    public void addIncomingEdge(IResourceStatement resourceStatement) {
        if (incomingEdgesSet == null) {
            incomingEdgesSet = new UgaSet<IResourceStatement>();
        }
        this.incomingEdgesSet.add(resourceStatement);
        
        // Keeps the cached union in step. If the union is not built yet, there is nothing to
        // update, because getEdges builds it later from the full sets.
        if (allEdgesSet != null)
            allEdgesSet.add(resourceStatement);
    }

    public void addOutgoingEdge(IResourceStatement resourceStatement) {
        if (outgoingEdgesSet == null) {
            outgoingEdgesSet = new UgaSet<IResourceStatement>();
        }
        this.outgoingEdgesSet.add(resourceStatement);
        
        if (allEdgesSet != null)
            allEdgesSet.add(resourceStatement);
    }

    public IExtendedIterator<IResourceStatement> getOutgoingEdges() {
        if (outgoingEdgesSet == null) {
            outgoingEdgesSet = new UgaSet<IResourceStatement>();
        }
        return outgoingEdgesSet;
    }

    public IExtendedIterator<IResourceStatement> getOutgoingEdges(ISchemaProperty schemaProperty) {
        if (schemaProperty == null) {
            return getOutgoingEdges();
        }

        if (outgoingEdgesSet == null) {
            outgoingEdgesSet = new UgaSet<IResourceStatement>();
        }

        UgaSet<IResourceStatement> ret = new UgaSet<IResourceStatement>();
        for (IResourceStatement resourceStatement : outgoingEdgesSet) {
            if (schemaProperty.equals(resourceStatement.getPredicate())) {
                ret.add(resourceStatement);
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    public int compareTo(Object object) {
        // Anything that is not an IResource, null included, gives -1, so equals is false for it.
        if (!(object instanceof IResource)) {
            return -1;
        }

        IResource otherResource = (IResource) object;

        return uri.compareTo(otherResource.getURI());
    }

    @Override
    public boolean equals(Object object) {
        // Goes through compareTo, so subclasses that override compareTo change equality as well.
        return compareTo(object) == 0;
    }
}
