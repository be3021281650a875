/* Stand-in for the annotation archive library's feature: peaks of one scan given to one annotation. */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public abstract class Feature {

    @XmlElement(name = "peak")
    private List<Integer> peaks = new ArrayList<Integer>();
    @XmlAttribute
    private Integer annotationId;
    @XmlAttribute
    private boolean selected;
    @XmlAttribute
    private boolean manuallySelected;

    /** Ids of the peaks, within their scan. */
    public List<Integer> getPeaks() {
        return peaks;
    }

    public Integer getAnnotationId() {
        return annotationId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setManuallySelected(boolean manuallySelected) {
        this.manuallySelected = manuallySelected;
    }
}
