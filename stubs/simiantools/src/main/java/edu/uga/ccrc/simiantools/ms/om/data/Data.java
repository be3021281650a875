/* Stand-in for the annotation archive library's data object: the scans of a run and its annotations. */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "data")
public class Data {

    private HashMap<Integer, Scan> scans = new HashMap<Integer, Scan>();
    @XmlElements(@XmlElement(name = "glycanAnnotation", type = GlycanAnnotation.class))
    private List<Annotation> annotation = new ArrayList<Annotation>();

    public HashMap<Integer, Scan> getScans() {
        return scans;
    }

    public void setScans(HashMap<Integer, Scan> scans) {
        this.scans = scans;
    }

    public List<Annotation> getAnnotation() {
        return annotation;
    }
}
