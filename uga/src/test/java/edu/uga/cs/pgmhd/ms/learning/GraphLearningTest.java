/*
 * Tests how fragment graphs are learned from annotated MS scans. The annotation archive is split
 * into one file per glycan, and each file is read back and passed, with the archive's scan data,
 * to NewGraphLearner. The tests then check the graph's nodes per level, its printed form and its
 * serialized round trip. Other tests cover single-scan annotation round trips and null results for
 * absent files, and they compare NewGraphLearner's ppm matching with GraphLearner's exact m/z keys
 * on hand-built scans. Each test gets a fresh TemporaryFolder, so written files stay within one
 * test.
 */
package edu.uga.cs.pgmhd.ms.learning;

import static org.junit.Assert.*;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.cs.pgmhd.TestFiles;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.Graph;
import edu.uga.cs.pgmhd.om.NewGraph;
import edu.uga.cs.pgmhd.om.Node;
import edu.uga.cs.pgmhd.xml.handler.Deserialize;
import edu.uga.cs.pgmhd.xml.handler.Serialize;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphLearningTest {

  /**
   * This relative path is resolved against the JVM's working directory, and
   * learnFromTrainingArchive reads it twice: once to split it into glycan files and once for its
   * scan data.
   */
  static final String ARCHIVE = "annotations/zip/8.zip";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** Splits the training archive into per-glycan files and learns a NewGraph from them. */
  NewGraph<Fragment> learnFromTrainingArchive() throws Exception {
    FileHandler handler = new FileHandler();
    String glycans = folder.newFolder("glycans").getPath();
    // The split goes into a folder created for this call, so the assertion below sees only this
    // archive's files, exactly one per glycan.
    handler.generateXMLFiles(ARCHIVE, glycans);
    Data data = handler.deSerializeDataObject(ARCHIVE);
    List<String> fileNames = handler.readFileNames(glycans);
    // Sorting fixes the order in which glycans are learned, and the asserted node ids and level-1
    // positions depend on that order.
    Collections.sort(fileNames);
    assertEquals(Arrays.asList("G00001.xml", "G00002.xml"), fileNames);
    NewGraph<Fragment> graph = new NewGraph<Fragment>();
    NewGraphLearner learner = new NewGraphLearner(graph);
    for (String fileName : fileNames) {
      // Every call adds to the same graph, so a fragment seen under both glycans accumulates its
      // frequency across calls.
      learner.learnTheStructure(handler.deSerialize(glycans, fileName), data);
    }
    return graph;
  }

  /**
   * Joins id, level, frequency, m/z, sequence and glycan id with colons, so that one string
   * comparison checks a node's whole state, for example "1:1:2:1000.5:null:G00001" for the G00001
   * root seen twice.
   */
  static String describe(Node<Fragment> node) {
    Fragment f = node.getData();
    return node.getId() + ":" + node.getLevel() + ":" + node.getFrequency() + ":" + f.getMz() + ":"
        + f.getSequence() + ":" + f.getGogId();
  }

  /**
   * Sorting makes the comparison independent of list order, which the round-trip test needs for
   * nodes read back from a file.
   */
  static List<String> describe(List<Node<Fragment>> nodes) {
    List<String> described = new ArrayList<String>();
    for (Node<Fragment> node : nodes) {
      described.add(describe(node));
    }
    Collections.sort(described);
    return described;
  }

  @Test
  public void graphIsLearnedFromTheArchiveAndPrinted() throws Exception {
    NewGraph<Fragment> graph = learnFromTrainingArchive();
    // Level 1 holds the roots, and index 0 is G00001 because that glycan is learned first.
    Node<Fragment> first = graph.getNodes().get(1).get(0);
    Node<Fragment> second = graph.getNodes().get(1).get(1);
    assertEquals("1:1:2:1000.5:null:G00001", describe(first));
    assertEquals("8:1:1:1200.6:null:G00002", describe(second));
    // the fragment seen under both glycans is one node, counted each time it is seen
    assertSame(first.getChildren().get(0).getDistination(), second.getChildren().get(0).getDistination());
    // The frequency of 3 is the sum of the edge counts, 2 from G00001 and 1 from G00002, into the
    // one shared HexNAc node.
    assertEquals("2:2:3:300.1:HexNAc:null", describe(first.getChildren().get(0).getDistination()));
    // The printout lists 6 edges and one of their targets, 300.1, is shared, so level 2 holds 6 -
    // 1 = 5 distinct nodes.
    assertEquals(5, graph.getNodes().get(2).size());
    assertEquals(2, first.getChildren().get(0).getFrequency());
    assertEquals(1, second.getChildren().get(0).getFrequency());

    // printGraph writes to System.out, so the output is captured. Each root prints as
    // glycan:mz:frequency, and each child prints as mz:edge frequency:sequence, which is why 300.1
    // shows 2 under G00001 and 1 under G00002 rather than its node frequency of 3.
    String printed = TestFiles.stdout(() -> new FileHandler().printGraph(graph));
    assertEquals("\t\tG00001:1000.5:2\n\t\t\t300.1:2:HexNAc\n\t\t\t450.2:2:Hex2\n\t\t\t600.3:1:Hex3HexNAc\n"
        + "\t\tG00002:1200.6:1\n\t\t\t300.1:1:HexNAc\n\t\t\t520.2:1:Hex3\n\t\t\t700.4:1:Hex4HexNAc\n"
        + "Total number of nodes: 2\nTotal number of edges: 6\n", printed);
  }

  @Test
  public void writtenGraphReadsBackWithTheSameNodesPerLevel() throws Exception {
    NewGraph<Fragment> graph = learnFromTrainingArchive();
    String path = new File(folder.getRoot(), "8.xml").getPath();
    new Serialize().serialize(graph, path);
    NewGraph<Fragment> read = new Deserialize<Fragment>().deserialize(path);
    // The round trip must keep the level keys, every node's description, edge frequencies and the
    // current index.
    assertEquals(graph.getNodes().keySet(), read.getNodes().keySet());
    for (Integer level : graph.getNodes().keySet()) {
      assertEquals(describe(graph.getNodes().get(level)), describe(read.getNodes().get(level)));
    }
    assertEquals(2, read.getNodes().get(1).get(0).getChildren().get(0).getFrequency());
    assertEquals(graph.getCurrentIndex(), read.getCurrentIndex());
    try {
      // Writing into a folder that doesn't exist must surface as a RuntimeException.
      new Serialize().serialize(graph, new File(folder.getRoot(), "missing/8.xml").getPath());
      fail();
    } catch (RuntimeException expected) {
    }
  }

  @Test
  public void missingGraphOrPerGlycanFileGivesNull() {
    assertNull(new Deserialize<Fragment>().deserialize(new File(folder.getRoot(), "none.xml").getPath()));
    // For an absent per-glycan file, FileHandler returns null whether or not the name carries the
    // .xml extension.
    assertNull(new FileHandler().deSerialize(folder.getRoot().getPath(), "G00001"));
    assertNull(new FileHandler().deSerialize(folder.getRoot().getPath(), "G00001.xml"));
  }

  @Test
  public void singleScanAnnotationReadsBack() {
    ScanFeatures features = new ScanFeatures();
    GlycanFeature feature = new GlycanFeature();
    feature.setMz(1000.5);
    feature.setSequence("Hex2");
    feature.addDoubleProp("G00001", 0.25);
    features.getFeatures().add(feature);
    String path = folder.getRoot().getPath() + "/";
    // The folder is passed with a trailing slash, the same form used for the reads below.
    new Serialize().writeSingleScan(7, features, path);

    GlycanFeature read = (GlycanFeature) new Deserialize<Fragment>().readSingleScan(7, path).getFeatures().get(0);
    assertEquals(1000.5, read.getMz(), 0);
    assertEquals("Hex2", read.getSequence());
    assertEquals(0.25, read.getDoubleProp().get("G00001"), 0);
    // Scan 8 was never written, so reading it gives null.
    assertNull(new Deserialize<Fragment>().readSingleScan(8, path));
    try {
      new Serialize().writeSingleScan(7, features, path + "missing/");
      fail();
    } catch (RuntimeException expected) {
    }
  }

  /** An MS2 scan of the glycan with one fragment peak per (m/z, sequence) pair. */
  static void addScan(Data data, GlycanScansAnnotation gsa, int scanNo, double precursorMz, Object... fragments) {
    Scan scan = new Scan();
    scan.setScanNo(scanNo);
    scan.setMsLevel(2);
    Peak precursor = new Peak();
    precursor.setMz(precursorMz);
    scan.setPrecursor(precursor);
    List<GlycanFeature> features = new ArrayList<GlycanFeature>();
    // The fragment arguments alternate a Double m/z and a String sequence. Peak ids are i + 1, so
    // (300.1, "HexNAc", 450.2, "Hex2") gives peaks 1 and 3, and each feature refers to its peak by
    // that id. An odd count throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < fragments.length; i += 2) {
      Peak peak = new Peak();
      peak.setId(i + 1);
      peak.setMz((Double) fragments[i]);
      scan.getPeaklist().add(peak);
      GlycanFeature feature = new GlycanFeature();
      feature.getPeaks().add(i + 1);
      feature.setSequence((String) fragments[i + 1]);
      features.add(feature);
    }
    // The scan and its annotation are stored under the same scanNo.
    data.getScans().put(scanNo, scan);
    gsa.getScanAnnotations().put(scanNo, features);
  }

  @Test
  public void newLearnerMatchesWithinPpmWhereTheFirstLearnerNeedsEqualMz() {
    Data data = new Data();
    GlycanScansAnnotation gsa = new GlycanScansAnnotation();
    gsa.setGlycanId("G00001");
    addScan(data, gsa, 2, 1000.5, 300.1, "HexNAc");
    // 0.2 ppm off for the precursor, 0.17 ppm for the fragment: within 500 and 250 ppm
    addScan(data, gsa, 3, 1000.5002, 300.10005, "HexNAc");
    // 1000 ppm off: another root
    addScan(data, gsa, 4, 1001.5, 300.1, "HexNAc");
    // an MS3 scan of 450.2, which no scan gave as a fragment: nowhere to attach
    addScan(data, gsa, 5, 450.2, 200.1, "Hex");
    // addScan always sets level 2, so scan 5 is switched to MS3 here.
    data.getScans().get(5).setMsLevel(3);

    NewGraph<Fragment> newGraph = new NewGraph<Fragment>();
    new NewGraphLearner(newGraph).learnTheStructure(gsa, data);
    // Scans 2 and 3 merge into one root with frequency 2, and scan 4 becomes a second root. Level
    // 2 holds only 300.1, seen by all three scans, because the MS3 scan adds no node.
    assertEquals(2, newGraph.getNodes().get(1).size());
    assertEquals(2, newGraph.getNodes().get(1).get(0).getFrequency());
    assertEquals(1, newGraph.getNodes().get(2).size());
    assertEquals(3, newGraph.getNodes().get(2).get(0).getFrequency());

    Graph<Fragment> graph = new Graph<Fragment>();
    new GraphLearner(graph).learnTheStructure(gsa, data);
    HashMap<Double, List<Node<Fragment>>> roots = graph.getNodes().get(1);
    // With exact keys, 1000.5, 1000.5002 and 1001.5 give three roots, and 300.1 and 300.10005 give
    // two fragment nodes.
    assertEquals(3, roots.size());
    assertEquals(2, graph.getNodes().get(2).size());
    // the reused fragment node knows each root above it
    assertEquals(2, graph.getNodes().get(2).get(300.1).get(0).getParents().size());
    Edge<Fragment> edge = roots.get(1000.5).get(0).getChildren().get(0);
    assertEquals(1, edge.getFrequency());
  }
}
