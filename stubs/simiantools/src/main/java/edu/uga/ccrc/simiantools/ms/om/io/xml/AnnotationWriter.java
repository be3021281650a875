/* Stand-in for the annotation archive library's writer; the formats are those of AnnotationReader. */
package edu.uga.ccrc.simiantools.ms.om.io.xml;

import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Feature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class AnnotationWriter {

    /** Replaces the scan's entry in the archive, or adds it; the other entries stay as they were. */
    public void writeSingleScanToZipFile(int scanNo, ScanFeatures features, String archive) {
        try {
            Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(archive))) {
                for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                    entries.put(entry.getName(), in.readAllBytes());
                }
            }
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            marshaller(ScanFeatures.class).marshal(features, xml);
            entries.put(scanNo + ".xml", xml.toByteArray());
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
                for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                    out.putNextEntry(new ZipEntry(entry.getKey()));
                    out.write(entry.getValue());
                    out.closeEntry();
                }
            }
        } catch (IOException | JAXBException e) {
            throw new IllegalStateException("Cannot write scan " + scanNo + " to " + archive, e);
        }
    }

    /** Writes the annotation to "<glycan id>.xml" in the folder. */
    public void writeAnnotationsPerGlycan(GlycanScansAnnotation gsa, String folder) {
        try {
            marshaller(GlycanScansAnnotation.class).marshal(gsa, new File(folder, gsa.getGlycanId() + ".xml"));
        } catch (JAXBException e) {
            throw new IllegalStateException("Cannot write glycan " + gsa.getGlycanId() + " to " + folder, e);
        }
    }

    /**
     * Writes one file per glycan annotation of the archive into the folder, holding for each scan
     * that the annotation scores the features of that scan given to the annotation.
     */
    public void convertScanAnnotationFilesToGlycanAnnotationFiles(String archive, String folder) {
        AnnotationReader reader = new AnnotationReader();
        Data data = reader.readDataWithoutFeatures(archive);
        new File(folder).mkdirs();
        for (Annotation annotation : data.getAnnotation()) {
            GlycanAnnotation glycanAnnotation = (GlycanAnnotation) annotation;
            GlycanScansAnnotation gsa = new GlycanScansAnnotation();
            gsa.setAnnotationId(glycanAnnotation.getId());
            gsa.setGlycanId(glycanAnnotation.getGlycanId());
            for (String scanNo : glycanAnnotation.getScores().keySet()) {
                ScanFeatures scanFeatures = reader.readScanAnnotation(archive, Integer.parseInt(scanNo));
                if (scanFeatures == null) {
                    continue;
                }
                List<GlycanFeature> features = new ArrayList<GlycanFeature>();
                for (Feature feature : scanFeatures.getFeatures()) {
                    if (glycanAnnotation.getId().equals(feature.getAnnotationId())) {
                        features.add((GlycanFeature) feature);
                    }
                }
                gsa.getScanAnnotations().put(Integer.valueOf(scanNo), features);
            }
            writeAnnotationsPerGlycan(gsa, folder);
        }
    }

    private static Marshaller marshaller(Class<?> type) throws JAXBException {
        Marshaller marshaller = JAXBContext.newInstance(type).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        return marshaller;
    }
}
