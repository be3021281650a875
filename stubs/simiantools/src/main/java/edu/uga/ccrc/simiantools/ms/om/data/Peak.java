/* Stand-in for the annotation archive library's peak. */
package edu.uga.ccrc.simiantools.ms.om.data;

import javax.xml.bind.annotation.XmlAttribute;

public class Peak {

    @XmlAttribute
    private int id;
    @XmlAttribute
    private double mz;
    @XmlAttribute
    private double intensity;
    @XmlAttribute
    private Double precursorIntensity;
    @XmlAttribute
    private Integer charge;
    /** Whether the peak was picked as the precursor of a scan one level deeper. */
    @XmlAttribute
    private boolean isPrecursor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMz() {
        return mz;
    }

    public void setMz(double mz) {
        this.mz = mz;
    }

    public double getIntensity() {
        return intensity;
    }

    public void setIntensity(double intensity) {
        this.intensity = intensity;
    }

    public void setPrecursorIntensity(double precursorIntensity) {
        this.precursorIntensity = precursorIntensity;
    }

    /** null when the charge is not known. */
    public void setCharge(Integer charge) {
        this.charge = charge;
    }

    public boolean getIsPrecursor() {
        return isPrecursor;
    }
}
