/* Stand-in for the annotation archive library's scan. */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class Scan {

    @XmlAttribute
    private int scanNo;
    @XmlAttribute
    private int msLevel;
    @XmlAttribute
    private boolean polarity;
    @XmlAttribute
    private double scanStart;
    @XmlAttribute
    private double scanEnd;
    @XmlAttribute
    private String activationMethode;
    @XmlAttribute
    private double retentionTime;
    @XmlAttribute
    private int parentScan;
    private Peak precursor;
    @XmlElement(name = "peak")
    private List<Peak> peaklist = new ArrayList<Peak>();
    @XmlElement(name = "subScan")
    private List<Integer> subScans = new ArrayList<Integer>();

    public int getScanNo() {
        return scanNo;
    }

    public void setScanNo(int scanNo) {
        this.scanNo = scanNo;
    }

    public int getMsLevel() {
        return msLevel;
    }

    public void setMsLevel(int msLevel) {
        this.msLevel = msLevel;
    }

    public void setPolarity(boolean polarity) {
        this.polarity = polarity;
    }

    public void setScanStart(double scanStart) {
        this.scanStart = scanStart;
    }

    public void setScanEnd(double scanEnd) {
        this.scanEnd = scanEnd;
    }

    public void setActivationMethode(String activationMethode) {
        this.activationMethode = activationMethode;
    }

    public void setRetentionTime(double retentionTime) {
        this.retentionTime = retentionTime;
    }

    public int getParentScan() {
        return parentScan;
    }

    public void setParentScan(int parentScan) {
        this.parentScan = parentScan;
    }

    public Peak getPrecursor() {
        return precursor;
    }

    public void setPrecursor(Peak precursor) {
        this.precursor = precursor;
    }

    public List<Peak> getPeaklist() {
        return peaklist;
    }

    public void setPeaklist(List<Peak> peaklist) {
        this.peaklist = peaklist;
    }

    /** Scan numbers of the scans whose precursor lies in this scan. */
    public List<Integer> getSubScans() {
        return subScans;
    }
}
