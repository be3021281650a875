/*
 * A named literal range whose identity, ordering and hash all come from its name string.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdisds.ILiteralRange;

public class UgaLiteralRange 
                     implements ILiteralRange, Comparable {
    
    private final String name;

    public UgaLiteralRange(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    public int compareTo(Object object) {
        if (!(object instanceof ILiteralRange)) {
            return -1;
        }
        
        ILiteralRange otherRange = (ILiteralRange) object;
        
        // Compares the name with any ILiteralRange's toString; anything else, null included, gives
        // -1, so equals is false for it.
        return name.compareTo(otherRange.toString());
    }

    @Override
    public boolean equals(Object object) {
        return compareTo(object) == 0;
    }
}
