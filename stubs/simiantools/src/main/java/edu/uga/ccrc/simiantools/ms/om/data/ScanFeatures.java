/* Stand-in for the annotation archive library's features of one scan; an archive holds one per annotated scan. */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "scanFeatures")
public class ScanFeatures {

    @XmlElements(@XmlElement(name = "glycanFeature", type = GlycanFeature.class))
    private List<Feature> features = new ArrayList<Feature>();

    public List<Feature> getFeatures() {
        return features;
    }
}
