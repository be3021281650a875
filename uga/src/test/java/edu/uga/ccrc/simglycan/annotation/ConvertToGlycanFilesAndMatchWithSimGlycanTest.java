/*
 * Converts annotations/zip/9.zip into per-glycan files, filtered by the sheet xls/9out.xls, and
 * checks the files written and the scans kept for each glycan. The files are read back with
 * AnnotationReader.readglycanAnnotation, which unmarshals "<name>.xml" from the output folder.
 */
package edu.uga.ccrc.simglycan.annotation;

import static org.junit.Assert.*;

import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationReader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertToGlycanFilesAndMatchWithSimGlycanTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void eachGlycanKeepsTheScansThatSimGlycanListsForIt() throws Exception {
    // The output goes to a fresh temporary folder, so the file list checked below holds only what
    // the conversion wrote. The input paths are relative, so the test must run in a directory that
    // holds them.
    String out = folder.newFolder("glycans").getPath();
    new ConvertToGlycanFilesAndMatchWithSimGlycan().convertScanAnnotationFilesToGlycanAnnotationFiles(
        "annotations/zip/9.zip", "xls/9out.xls", out);
    List<String> files = Arrays.asList(new java.io.File(out).list());
    // File.list returns names in no fixed order, so they are sorted before being compared with the
    // expected list.
    Collections.sort(files);
    assertEquals(Arrays.asList("G00001.xml", "G00002.xml", "G00003.xml"), files);

    AnnotationReader reader = new AnnotationReader();
    GlycanScansAnnotation g1 = reader.readglycanAnnotation(out, "G00001");
    // get(2) boxes the scan number to an Integer, which matches the map's key type; a scan that
    // was not kept gives null, and the test then fails with a NullPointerException rather than an
    // assertion.
    assertEquals(2, g1.getScanAnnotations().get(2).size());
    // Index 1 is the second feature of scan 2, in file order.
    assertEquals("Hex2", g1.getScanAnnotations().get(2).get(1).getSequence());
    // the archive scores G00003 in scans 2 and 3, the sheet lists it for scan 2 only
    GlycanScansAnnotation g3 = reader.readglycanAnnotation(out, "G00003");
    // The key set is compared by content, so scan 3 must be absent even though the archive scores
    // G00003 there.
    assertEquals(Collections.singleton(2), g3.getScanAnnotations().keySet());
    assertEquals(1, g3.getScanAnnotations().get(2).size());
  }
}
