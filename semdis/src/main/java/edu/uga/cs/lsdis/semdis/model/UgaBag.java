/*
 * Marks a bag container as a kind of blank node; it adds no state or behaviour to the inherited
 * blank-node handling.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.IBag;
import edu.uga.cs.lsdis.semdisds.IBlankNode;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;

public class UgaBag 
                    extends UgaBlankNode 
                    implements IBag, IBlankNode, IInstanceNode, Comparable {
    
    public UgaBag(String uri) {
        super(uri);
    }
}
