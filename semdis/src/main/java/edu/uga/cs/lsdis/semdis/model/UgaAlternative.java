/*
 * Marks an alternative container as a kind of blank node; it adds no state or behaviour to the
 * inherited blank-node handling.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.IAlternative;
import edu.uga.cs.lsdis.semdisds.IBlankNode;
import edu.uga.cs.lsdis.semdisds.IInstanceNode;

public class UgaAlternative 
                    extends UgaBlankNode 
                    implements IAlternative, IBlankNode, IInstanceNode, Comparable {
    
    public UgaAlternative(String uri) {
        super(uri);
    }
}
