/*
 * Builds a small PGM-HD graph and an mzXML run in a temporary folder, runs each predictor class on
 * them through reflection, and reads back the per-scan output files to see which glycans are
 * scored and how. writeInputs runs before each test, so every test starts from the same graph
 * file; one test overwrites that file with its own graph before annotating. Every predictor listed
 * needs a constructor taking the output folder and a method annotateMsExperiment(mzXML path, graph
 * path).
 */
package edu.uga.cs.ms.pgmhd.prediction;

import static edu.uga.cs.pgmhd.TestFiles.mzXml;
import static edu.uga.cs.pgmhd.TestFiles.scan;
import static org.junit.Assert.*;

import edu.uga.ccrc.simiantools.ms.om.data.Feature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.NewGraph;
import edu.uga.cs.pgmhd.om.Node;
import edu.uga.cs.pgmhd.xml.handler.Deserialize;
import edu.uga.cs.pgmhd.xml.handler.Serialize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PredictorsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  String mzXml;
  String graph;

  /**
   * Gives the node the graph's current index plus one and then advances that index, so ids run 1,
   * 2, 3 in the order nodes are made within one graph. It appends the node to the list for its
   * level, creating the list the first time. Level 1 nodes carry a precursor m/z and a glycan id,
   * level 2 nodes an m/z and a fragment sequence.
   */
  static Node<Fragment> node(NewGraph<Fragment> graph, int level, double mz, String sequence, String gog) {
    Node<Fragment> node = new Node<Fragment>();
    Fragment fragment = new Fragment();
    fragment.setMz(mz);
    fragment.setSequence(sequence);
    fragment.setGogId(gog);
    node.setData(fragment);
    node.setLevel(level);
    node.setFrequency(2);
    node.setId(graph.getCurrentIndex() + 1);
    graph.setCurrentIndex(graph.getCurrentIndex() + 1);
    graph.getNodes().computeIfAbsent(level, l -> new ArrayList<Node<Fragment>>()).add(node);
    return node;
  }

  /**
   * Only the parent's child list gets the edge; the child's parent list stays empty.
   */
  static void edge(Node<Fragment> from, Node<Fragment> to) {
    Edge<Fragment> edge = new Edge<Fragment>();
    edge.setDistination(to);
    edge.setFrequency(2);
    from.getChildren().add(edge);
  }

  /** Scan 2 fits glycan G00001 by precursor and fragments; scan 3 fits G00002's fragment only. */
  @Before
  public void writeInputs() throws Exception {
    NewGraph<Fragment> pgmhd = new NewGraph<Fragment>();
    // Ids come out as G00001 = 1, G00002 = 2, HexNAc = 3, Hex2 = 4 and Hex3 = 5.
    Node<Fragment> g1 = node(pgmhd, 1, 1000.5, null, "G00001");
    Node<Fragment> g2 = node(pgmhd, 1, 1200.6, null, "G00002");
    edge(g1, node(pgmhd, 2, 300.1, "HexNAc", null));
    edge(g1, node(pgmhd, 2, 450.2, "Hex2", null));
    edge(g2, node(pgmhd, 2, 520.2, "Hex3", null));
    graph = new File(folder.getRoot(), "graph.xml").getPath();
    new Serialize().serialize(pgmhd, graph);
    // Scans 2 and 3 name scan 1 as their precursor scan. Scan 2's precursor 1000.5 and its
    // fragments 300.1 and 450.2 match G00001. Scan 3's precursor 1500.0 matches neither glycan,
    // but its fragment 520.2 matches Hex3 under G00002.
    mzXml = mzXml(folder.newFile("run.mzXML"),
        scan(1, 1, null, 1000.5f, 5000, 1500.0f, 3000),
        scan(2, 2, "<precursorMz precursorScanNum=\"1\">1000.5</precursorMz>", 300.1f, 500, 450.2f, 800),
        scan(3, 2, "<precursorMz precursorScanNum=\"1\">1500.0</precursorMz>", 520.2f, 700)).getPath();
  }

  String annotate(Class<?> predictor) throws Exception {
    // Each predictor writes to its own folder named after its class, so runs in one test do not
    // mix files. TemporaryFolder.newFolder throws if the folder already exists, so each test can
    // annotate with a predictor only once.
    String out = folder.newFolder(predictor.getSimpleName()).getPath() + "/";
    Object instance = predictor.getConstructor(String.class).newInstance(out);
    // An exception thrown inside the predictor reaches the test wrapped in an
    // InvocationTargetException.
    predictor.getMethod("annotateMsExperiment", String.class, String.class).invoke(instance, mzXml, graph);
    return out;
  }

  /** Each glycan id and score of the scan's file, in file order. */
  static List<String> scores(int scanNo, String out) {
    ScanFeatures features = new Deserialize<Fragment>().readSingleScan(scanNo, out);
    List<String> scores = new ArrayList<String>();
    for (Feature feature : features.getFeatures()) {
      // The scores come out in the order they were added, since getDoubleProp is a LinkedHashMap.
      // Each entry becomes text such as "G00001=0.5", and the callers cut the 7-character id
      // prefix off with substring(7).
      for (Map.Entry<String, Double> score : ((GlycanFeature) feature).getDoubleProp().entrySet()) {
        scores.add(score.getKey() + "=" + score.getValue());
      }
    }
    return scores;
  }

  @Test
  public void everyPredictorScoresTheGlycanOfTheMatchingScan() throws Exception {
    for (Class<?> predictor : new Class<?>[] {AnnotationPredictor.class, MultiLabelAnnotator.class,
        MultiLabelClassifierPlain.class, MultiLabelClassifierNoPrecursorCheck.class,
        MultiLabelClassifierWithPrecursorCheck.class}) {
      List<String> scores = scores(2, annotate(predictor));
      // Scan 2 must get exactly one score, and it must be for G00001 and above zero, whichever
      // predictor ran.
      assertEquals(predictor.getSimpleName(), 1, scores.size());
      assertTrue(predictor.getSimpleName() + scores, scores.get(0).startsWith("G00001="));
      assertTrue(predictor.getSimpleName() + scores, Double.parseDouble(scores.get(0).substring(7)) > 0);
    }
  }

  /** Scan 2's precursor fits G00001 (both fragments), then G00003 (no children), then G00004 (one fragment). */
  @Test
  public void candidatesOfOnePrecursorAreEachScoredOnTheirOwn() throws Exception {
    NewGraph<Fragment> pgmhd = new NewGraph<Fragment>();
    Node<Fragment> g1 = node(pgmhd, 1, 1000.5, null, "G00001");
    // Three candidates share precursor 1000.5. G00001 has both fragments, G00003 has none and
    // G00004 has only HexNAc. Ids restart at 1, because this is a new graph.
    node(pgmhd, 1, 1000.5, null, "G00003");
    Node<Fragment> g4 = node(pgmhd, 1, 1000.5, null, "G00004");
    edge(g1, node(pgmhd, 2, 300.1, "HexNAc", null));
    edge(g1, node(pgmhd, 2, 450.2, "Hex2", null));
    edge(g4, node(pgmhd, 2, 300.1, "HexNAc", null));
    // Dropping G00001's HexNAc edge to frequency 1 makes its edges differ from G00004's, which
    // stays at 2.
    g1.getChildren().get(0).setFrequency(1);
    // This overwrites the graph written in writeInputs, while the mzXML run stays the same.
    new Serialize().serialize(pgmhd, graph);

    // a childless candidate gets the predictor's starting score, not the one before it
    assertTrue(scores(2, annotate(AnnotationPredictor.class)).contains("G00003=0.0"));
    assertTrue(scores(2, annotate(MultiLabelClassifierWithPrecursorCheck.class)).contains("G00003=0.0"));
    assertTrue(scores(2, annotate(MultiLabelAnnotator.class)).contains("G00003=1.0"));
    // a candidate that adds no feature scores nothing
    List<String> plain = scores(2, annotate(MultiLabelClassifierPlain.class));
    // Two scores means G00003, which has no children, gets no entry.
    assertEquals(plain.toString(), 2, plain.size());
    // the precursor boost keeps the candidates apart
    List<String> boosted = scores(2, annotate(MultiLabelClassifierNoPrecursorCheck.class));
    // G00001 comes before G00004 and must score strictly higher.
    assertTrue(boosted.toString(), boosted.get(0).startsWith("G00001=") && boosted.get(1).startsWith("G00004="));
    assertTrue(boosted.toString(), Double.parseDouble(boosted.get(0).substring(7)) > Double.parseDouble(boosted.get(1).substring(7)));
  }

  @Test
  public void precursorCheckDecidesWhichScansAreAnnotated() throws Exception {
    // the precursor comes first, then its fragments, and a scan whose precursor fits no glycan
    // gets no file
    String out = annotate(MultiLabelClassifierWithPrecursorCheck.class);
    ScanFeatures features = new Deserialize<Fragment>().readSingleScan(2, out);
    // A delta of 0 requires the precursor's m/z to come back exactly.
    assertEquals(1000.5, ((GlycanFeature) features.getFeatures().get(0)).getMz(), 0);
    assertEquals("HexNAc", ((GlycanFeature) features.getFeatures().get(1)).getSequence());
    // Scan 3's precursor, 1500.0, matches no level 1 node, so this predictor writes no file for
    // that scan.
    assertFalse(new File(out, "3.xml").exists());
    // the first predictor writes a file for every MS2 scan, empty where nothing fits
    assertTrue(new Deserialize<Fragment>().readSingleScan(3, annotate(AnnotationPredictor.class)).getFeatures().isEmpty());
    // without the check, the fragments score the glycan and the wrong precursor divides it by 1000
    List<String> unchecked = scores(3, annotate(MultiLabelClassifierNoPrecursorCheck.class));
    assertEquals(1, unchecked.size());
    // G00002 is the only glycan scored, and its score stays below 0.001.
    assertTrue(unchecked.toString(), unchecked.get(0).startsWith("G00002=") && Double.parseDouble(unchecked.get(0).substring(7)) < 0.001);
  }
}
