/*
 * Stand-in for the annotation archive library's reader. An archive is a zip of XML entries:
 * "data.xml" holds the scans with their peaks and the annotations, and "<scan number>.xml" the
 * features of each annotated scan. Per-glycan files lie in a folder as "<name>.xml".
 */
package edu.uga.ccrc.simiantools.ms.om.io.xml;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class AnnotationReader {

    static final String DATA_ENTRY = "data.xml";

    /** The scans and annotations of the archive, without the features of its scans. */
    public Data readDataWithoutFeatures(String archive) {
        return (Data) readEntry(archive, DATA_ENTRY, Data.class);
    }

    /** The features of the scan, or null if the archive holds none for it. */
    public ScanFeatures readScanAnnotation(String archive, int scanNo) {
        return (ScanFeatures) readEntry(archive, scanNo + ".xml", ScanFeatures.class);
    }

    public GlycanScansAnnotation readglycanAnnotation(String folder, String name) {
        try {
            return (GlycanScansAnnotation) JAXBContext.newInstance(GlycanScansAnnotation.class)
                    .createUnmarshaller().unmarshal(new File(folder, name + ".xml"));
        } catch (JAXBException e) {
            throw new IllegalStateException("Cannot read " + name + ".xml in " + folder, e);
        }
    }

    private Object readEntry(String archive, String entryName, Class<?> type) {
        try (ZipFile zip = new ZipFile(archive)) {
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(in);
            }
        } catch (IOException | JAXBException e) {
            throw new IllegalStateException("Cannot read " + entryName + " of " + archive, e);
        }
    }
}
