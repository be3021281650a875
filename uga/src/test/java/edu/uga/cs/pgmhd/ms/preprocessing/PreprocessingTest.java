/*
 * Tests preprocessing on small mzXML files built by TestFiles. MzXmlReader must return a TreeMap
 * keyed by scan number with parent links, sub-scan lists, shared precursor peaks and peak ids that
 * start at 1. It must reject plain text and an MS2 scan with no MS1 scan before it. PeakPicker
 * must drop low-intensity peaks from the scans in place.
 */
package edu.uga.cs.pgmhd.ms.preprocessing;

import static edu.uga.cs.pgmhd.TestFiles.mzXml;
import static edu.uga.cs.pgmhd.TestFiles.scan;
import static org.junit.Assert.*;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreprocessingTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * precursorScanNum 1 makes the MS1 scan the parent. Scans 2 and 3 both reuse this m/z of 1000.5,
   * which is what the shared-precursor assertion depends on.
   */
  static final String PRECURSOR = "<precursorMz precursorScanNum=\"1\" precursorCharge=\"2\" precursorIntensity=\"900\""
      + " activationMethod=\"CID\">1000.5</precursorMz>";

  @Test
  public void mzXmlFileGivesItsScansWithPeaksAndPrecursors() throws Exception {
    // Peaks are encoded as 32-bit floats, and 1000.5, 300.25, 450.5 and 150.5 are exact in binary,
    // so the asserted doubles can be compared with a delta of 0.
    File file = mzXml(folder.newFile("run.mzXML"),
        scan(1, 1, null, 1000.5f, 5000),
        scan(2, 2, PRECURSOR, 300.25f, 500, 450.5f, 800),
        scan(3, 2, PRECURSOR, 300.25f, 200),
        // no precursor scan number: the parent is the last MS2 scan, and the charge is unknown
        scan(4, 3, "<precursorMz>300.25</precursorMz>", 150.5f, 300));
    MzXmlReader reader = new MzXmlReader();
    assertTrue(reader.isValidMzXmlFile(file.getPath()));
    TreeMap<Integer, Scan> scans = reader.readMzXmlFile(file.getPath());

    // The keys come out ascending because the scans are returned in a TreeMap.
    assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(scans.keySet().toArray()));
    Scan ms2 = scans.get(2);
    assertEquals(2, ms2.getMsLevel());
    assertEquals(1, ms2.getParentScan());
    assertEquals(1000.5, ms2.getPrecursor().getMz(), 0);
    Peak second = ms2.getPeaklist().get(1);
    // Peak ids are 1-based positions in the scan, so the second peak has id 2.
    assertEquals(2, second.getId());
    assertEquals(450.5, second.getMz(), 0);
    assertEquals(800, second.getIntensity(), 0);
    // MS2 precursors of equal m/z are one peak, and the MS1 scan lists them renumbered
    assertSame(ms2.getPrecursor(), scans.get(3).getPrecursor());
    assertEquals(1, scans.get(1).getPeaklist().size());
    assertEquals(1, scans.get(1).getPeaklist().get(0).getId());
    assertEquals(Arrays.asList(2, 3), scans.get(1).getSubScans());
    assertEquals(3, scans.get(4).getParentScan());
    assertEquals(Arrays.asList(4), scans.get(3).getSubScans());
  }

  @Test
  public void fileThatIsNotMzXmlIsNotValid() throws Exception {
    File text = folder.newFile("notes.mzXML");
    Files.writeString(text.toPath(), "no scans here");
    MzXmlReader reader = new MzXmlReader();
    assertFalse(reader.isValidMzXmlFile(text.getPath()));
    // For a file that isn't mzXML, reading returns null rather than throwing.
    assertNull(reader.readMzXmlFile(text.getPath()));
    // an MS2 scan before any MS1 scan has no parent to take
    File orphan = mzXml(folder.newFile("orphan.mzXML"), scan(1, 2, "<precursorMz>500.0</precursorMz>", 100f, 200));
    assertFalse(reader.isValidMzXmlFile(orphan.getPath()));
  }

  @Test
  public void peakPickerDropsPeaksAtOrBelowTheCutOff() {
    Scan scan = new Scan();
    for (double intensity : new double[] {99, 100, 100.5, 4000}) {
      Peak peak = new Peak();
      peak.setIntensity(intensity);
      scan.getPeaklist().add(peak);
    }
    HashMap<Integer, Scan> scans = new HashMap<Integer, Scan>();
    scans.put(1, scan);
    Data data = new Data();
    data.setScans(scans);
    // Of the intensities 99, 100, 100.5 and 4000, only 100.5 and 4000 remain, so 100 itself is
    // dropped. The scan's own list is changed and keeps its order.
    new PeakPicker(data).pickPeaks();
    assertEquals(2, scan.getPeaklist().size());
    assertEquals(100.5, scan.getPeaklist().get(0).getIntensity(), 0);
  }
}
