/*
 * An instance node that adds nothing of its own; URI generation for blank nodes comes from the
 * base resource.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.IBlankNode;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;

public class UgaBlankNode 
                     extends UgaInstanceNode 
                     implements IBlankNode, IInstanceNode, Comparable {

    public UgaBlankNode(String uri) {
        super(uri);
    }
}
