/*
 * A literal value, stored trimmed, that keeps the statements using it so the value can be traced
 * back to their subjects. Equality and hashing use only the trimmed text.
 */
package edu.uga.cs.lsdis.semdis.model;

import edu.uga.cs.lsdis.semdis.structures.UgaTreeSet;
import edu.uga.cs.lsdis.semdisds.IExtendedIterator;
import edu.uga.cs.lsdis.semdisds.ILiteral;
import edu.uga.cs.lsdis.semdisds.ILiteralStatement;

public class UgaLiteral 
                     implements ILiteral {

    private final String value;
    
    private UgaTreeSet<ILiteralStatement> literalStatementsSet;

    public UgaLiteral(String value) {
        // After trimming, " 42 " and "42" are equal literals; a null value throws
        // NullPointerException here.
        this.value = value.trim();

        this.literalStatementsSet = new UgaTreeSet<ILiteralStatement>();
    }

    public boolean addLiteralStatement(ILiteralStatement literalStatement) {
        // Called from the UgaLiteralStatement constructor, so each new statement registers itself
        // with its literal.
        return literalStatementsSet.add(literalStatement);
    }

    public boolean removeLiteralStatement(ILiteralStatement literalStatement) {
        return literalStatementsSet.remove(literalStatement);
    }

    public IExtendedIterator<ILiteralStatement> getLiteralStatements() {
        return literalStatementsSet;
    }

    public String getValue() {
        return value;
    }
    
    @Override
    public String toString() {
        return getValue();
    }
    
    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof UgaLiteral && value.equals(((UgaLiteral) object).value);
    }

}
