/* Stand-in for the annotation archive library's per-glycan file: the glycan's features in each scan. */
package edu.uga.ccrc.simiantools.ms.om.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "glycanScansAnnotation")
public class GlycanScansAnnotation {

    @XmlAttribute
    private Integer annotationId;
    @XmlAttribute
    private String glycanId;
    @XmlJavaTypeAdapter(ScansAdapter.class)
    private HashMap<Integer, List<GlycanFeature>> scanAnnotations = new HashMap<Integer, List<GlycanFeature>>();

    public void setAnnotationId(Integer annotationId) {
        this.annotationId = annotationId;
    }

    public String getGlycanId() {
        return glycanId;
    }

    public void setGlycanId(String glycanId) {
        this.glycanId = glycanId;
    }

    /** Features by scan number. */
    public HashMap<Integer, List<GlycanFeature>> getScanAnnotations() {
        return scanAnnotations;
    }

    /** The scans as written: one "scan" element a scan number, holding its features. */
    public static class Scans {
        @XmlElement(name = "scan")
        public List<ScanEntry> scans = new ArrayList<ScanEntry>();
    }

    public static class ScanEntry {
        @XmlAttribute
        public int scanNo;
        @XmlElement(name = "glycanFeature")
        public List<GlycanFeature> features = new ArrayList<GlycanFeature>();
    }

    public static class ScansAdapter extends XmlAdapter<Scans, HashMap<Integer, List<GlycanFeature>>> {

        public Scans marshal(HashMap<Integer, List<GlycanFeature>> map) {
            Scans scans = new Scans();
            for (Integer scanNo : map.keySet()) {
                ScanEntry entry = new ScanEntry();
                entry.scanNo = scanNo;
                entry.features.addAll(map.get(scanNo));
                scans.scans.add(entry);
            }
            return scans;
        }

        public HashMap<Integer, List<GlycanFeature>> unmarshal(Scans scans) {
            HashMap<Integer, List<GlycanFeature>> map = new HashMap<Integer, List<GlycanFeature>>();
            for (ScanEntry entry : scans.scans) {
                map.put(entry.scanNo, entry.features);
            }
            return map;
        }
    }
}
