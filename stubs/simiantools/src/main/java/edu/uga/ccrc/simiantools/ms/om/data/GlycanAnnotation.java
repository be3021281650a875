/* Stand-in for the annotation archive library's glycan annotation: a glycan and its score per scan. */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAttribute;

public class GlycanAnnotation extends Annotation {

    @XmlAttribute
    private String glycanId;
    private HashMap<String, Double> scores = new HashMap<String, Double>();

    public String getGlycanId() {
        return glycanId;
    }

    /** Scores keyed by scan number, written as text. */
    public HashMap<String, Double> getScores() {
        return scores;
    }
}
