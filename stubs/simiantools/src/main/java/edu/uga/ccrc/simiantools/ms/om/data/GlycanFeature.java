/* Stand-in for the annotation archive library's glycan feature: a fragment sequence with scores by glycan id. */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.LinkedHashMap;

import javax.xml.bind.annotation.XmlAttribute;

public class GlycanFeature extends Feature {

    @XmlAttribute
    private double mz;
    @XmlAttribute
    private String sequence;
    private LinkedHashMap<String, Double> doubleProp = new LinkedHashMap<String, Double>();

    public double getMz() {
        return mz;
    }

    public void setMz(double mz) {
        this.mz = mz;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void addDoubleProp(String name, double value) {
        doubleProp.put(name, value);
    }

    /** Values by name, in the order they were added. */
    public LinkedHashMap<String, Double> getDoubleProp() {
        return doubleProp;
    }
}
