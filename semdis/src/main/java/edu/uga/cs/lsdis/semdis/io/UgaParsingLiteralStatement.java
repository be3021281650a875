/*
 * Bundles one subject, predicate and literal triple from Jena's ARP RDF/XML parser with the source
 * line number it was read at, kept as text.
 */
package edu.uga.cs.lsdis.semdis.io;

import com.hp.hpl.jena.rdf.arp.ALiteral;
import com.hp.hpl.jena.rdf.arp.AResource;

class UgaParsingLiteralStatement {
    
    public final AResource subject;
    public final AResource predicate;
    public final ALiteral literal;
    public final String lineNumber;
    
    public UgaParsingLiteralStatement(AResource subject,
                                               AResource predicate, ALiteral literal,
                                               String lineNumber) {
        this.subject = subject;
        this.predicate = predicate;
        this.literal = literal;
        this.lineNumber = lineNumber;
    }

    @Override
    public String toString() {
        return subject.getURI() + " --" + predicate.getURI() + "-- " + literal +
               " [" + lineNumber + "]";
    }
}
