/*
 * Runs the sheet extraction, the graph training and the annotation filter in turn in one temporary
 * folder, checking each program's printed output and the files it leaves. The remaining tests
 * check parts of AnnotationFilter on their own: stopping on a bad parameter, ranking the
 * predictions of one scan by score, and reading each scan's glycans and the link from each MS1
 * peak to its MS2 scan.
 */
package edu.uga.cs.ms.pgmhd.prediction;

import static org.junit.Assert.*;

import edu.uga.ccrc.simglycan.annotation.ExtractGogIdsFromSimGlycanResults;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationReader;
import edu.uga.cs.pgmhd.TestFiles;
import edu.uga.cs.pgmhd.ms.learning.FileHandler;
import edu.uga.cs.pgmhd.xml.handler.Serialize;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnnotationFilterTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Reads one archive entry as UTF-8 text. If the name is missing, getEntry gives null and
   * getInputStream then throws, so the test fails with an exception rather than an assertion.
   */
  static String entry(File archive, String name) throws Exception {
    try (ZipFile zip = new ZipFile(archive)) {
      return new String(zip.getInputStream(zip.getEntry(name)).readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  @Test
  public void programsRunInOrderOnTheExampleInputs() throws Exception {
    File run = folder.getRoot();
    // The examples are copied into the temporary folder, so whatever the programs write stays out
    // of the source tree.
    TestFiles.copyExamples(run);

    String sheet = TestFiles.run(ExtractGogIdsFromSimGlycanResults.class, run);
    // Each "\n" in the expected text requires these lines to appear together, in this order, with
    // Unix line endings.
    assertTrue(sheet, sheet.contains("scanId: 2 GOG: G00001\nscanId: 2 GOG: G00003\nscanId: 3 GOG: G00002\n"));
    assertTrue(sheet, sheet.contains("GOG: G00003 scanId: 2\n"));

    String training = TestFiles.run(FileHandler.class, run);
    assertTrue(training, training.contains("\t\t\t300.1:2:HexNAc\n"));
    assertTrue(training, training.contains("Total number of edges: 6\n"));
    assertTrue(new File(run, "annotations/graphs/8.xml").isFile());

    String filtering = TestFiles.run(AnnotationFilter.class, run);
    assertTrue(filtering, filtering.contains("Peak#: 1 Scan#: 2\nPeak#: 2 Scan#: 3\n"));
    // Directory listings have no fixed order, so the names are sorted before the comparison.
    assertEquals(Arrays.asList("2.xml", "3.xml"), Arrays.asList(new File(run, "tmpSageAnnotation").list()).stream().sorted().toList());
    // annotation 1 (G00001, scan 2) and 2 (G00002, scan 3) were predicted; 3 (G00003) was not
    File archive = new File(run, "annotations/zip/9.zip");
    String scan1 = entry(archive, "1.xml");
    assertTrue(scan1, scan1.contains("annotationId=\"1\" selected=\"true\" manuallySelected=\"false\""));
    assertTrue(scan1, scan1.contains("annotationId=\"2\" selected=\"true\" manuallySelected=\"false\""));
    // This only rules out annotation 3 being marked as selected. The next line checks that no
    // feature in the entry was marked as manually selected.
    assertFalse(scan1, scan1.contains("annotationId=\"3\" selected=\"true\""));
    assertFalse(scan1, scan1.contains("manuallySelected=\"true\""));
  }

  @Test
  public void invalidParameterStopsTheFilterBeforeAnyFileIsRead() {
    // The second argument is a single space. The output must be exactly this one line, and the
    // test creates none of the named files, so the filter has to stop at its parameter check.
    String out = TestFiles.stdout(() -> new AnnotationFilter().FilterGelatoAnnotation("run.mzXML", " ", "graph.xml", 4));
    assertEquals("One or more parameter has invalid value\n", out);
  }

  @Test
  public void topPredictionsPerScanComeHighestScoreFirst() throws Exception {
    ScanFeatures features = new ScanFeatures();
    // Three features have one score each, keyed by glycan id. The "fragment" feature has no score
    // at all. With a limit of 2, the expected result is G2 (0.9) and then G3 (0.5): G1 (0.2) is
    // dropped, and the unscored feature must not be ranked.
    for (String gog : new String[] {"G1=0.2", "G2=0.9", "fragment", "G3=0.5"}) {
      GlycanFeature feature = new GlycanFeature();
      if (gog.contains("=")) {
        feature.addDoubleProp(gog.split("=")[0], Double.parseDouble(gog.split("=")[1]));
      }
      features.getFeatures().add(feature);
    }
    // extractAnotation takes no folder, so the test writes scan 5 into the fixed
    // ./tmpSageAnnotation folder under the working directory. The finally block deletes the file
    // and then the folder; File.delete leaves a folder in place if it still holds other files.
    File tmp = new File("./tmpSageAnnotation/");
    tmp.mkdir();
    try {
      new Serialize().writeSingleScan(5, features, "./tmpSageAnnotation/");
      LinkedHashMap<Integer, List<String>> top = new AnnotationFilter().extractAnotation(2);
      assertEquals(Arrays.asList("G2", "G3"), top.get(5));
    } finally {
      new File(tmp, "5.xml").delete();
      tmp.delete();
    }
  }

  @Test
  public void archiveGivesScanGlycansAndTheMs2ScanOfEachMs1Peak() {
    AnnotationFilter filter = new AnnotationFilter();
    LinkedHashMap<Integer, List<String>> glycans = filter.getScanAnnotations("annotations/zip/9.zip");
    // G00003 is listed under both scan 2 and scan 3, and each list gives its glycans in this
    // order.
    assertEquals(Arrays.asList("G00001", "G00003"), glycans.get(2));
    assertEquals(Arrays.asList("G00002", "G00003"), glycans.get(3));
    // The map is keyed by MS1 peak: peak 1 leads to scan 2 and peak 2 to scan 3. Integer.valueOf
    // makes the call pick assertEquals(Object, Object); an int literal against an Integer would be
    // ambiguous with the (long, long) overload.
    LinkedHashMap<Integer, Integer> scans = filter.scanIdsFromMs1Peaks(new AnnotationReader().readDataWithoutFeatures("annotations/zip/9.zip"));
    assertEquals(Integer.valueOf(2), scans.get(1));
    assertEquals(Integer.valueOf(3), scans.get(2));
  }
}
