/*
 * Annotates MS2 scans against a fragment graph. Unlike a precursor-first search, every node at
 * level msLevel - 1 is tried, and the precursor match only adjusts the score afterwards. A
 * matching precursor moves the score halfway toward 1, and a mismatch divides it by 1000. Peak
 * scoring smooths the edge probabilities with pseudo-counts, penalizes unexplained peaks and
 * scales by the explained share of intensity. Precursor peaks lead to deeper scans through
 * scansMap, which readMzXmlFile must fill before annotateScans runs.
 */
package edu.uga.cs.ms.pgmhd.prediction;

import edu.uga.cs.pgmhd.ms.preprocessing.MzXmlReader;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.ms.preprocessing.Settings;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.NewGraph;
import edu.uga.cs.pgmhd.om.Node;
import edu.uga.cs.pgmhd.xml.handler.Deserialize;
import edu.uga.cs.pgmhd.xml.handler.Serialize;

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class MultiLabelClassifierNoPrecursorCheck {

	private TreeMap<Integer, Scan> scans = null;
	private Data data = new Data();
	Serialize ser = new Serialize();
	private NewGraph<Fragment> graph = new NewGraph<Fragment>();
	private String annotationOutputPath;

	/**
	 * Keyed by the rounded precursor m/z plus the parent scan number × 2000, matching the keys
	 * that annotatePeaks builds from precursor peaks.
	 */
	private HashMap<Long, Scan> scansMap = new HashMap<Long, Scan>();

	/**
	 * Sub-scan features accumulate here across all MS2 scans and are written once at the end of
	 * annotateScans.
	 */
	private HashMap<Integer, ScanFeatures> subScanAnnotations = new HashMap<Integer, ScanFeatures>();

	public MultiLabelClassifierNoPrecursorCheck(String outputPath) {
		this.annotationOutputPath = outputPath;
	}

	public void readMzXmlFile(String path) {
		MzXmlReader reader = new MzXmlReader();
		setScans(reader.readMzXmlFile(path));

		// add msn scans to a map keyed by precursor m/z and parent scan so they
		// can be looked up later
		for (Scan scan : scans.values()) {
			if (scan.getPeaklist().size() != 0 && scan.getPrecursor() != null) {
				// Example: precursor m/z 812.3 rounds to 812, and parent scan 4 gives 812 + 8000 =
				// 8812.
				this.scansMap.put(Math.round(scan.getPrecursor().getMz()) + (scan.getParentScan() * 2000), scan);
				System.out.println("Scan: " + scan.getScanNo() + " Level: " + scan.getMsLevel());
			}
		}
	}

	public void annotateMsExperiment(String mzXMLPath, String graphPath) {

		readMzXmlFile(mzXMLPath);
		HashMap<Integer, Scan> scans = new HashMap<Integer, Scan>(this.scans);

		Deserialize<Fragment> deserialize = new Deserialize<Fragment>();
		this.graph = deserialize.deserialize(graphPath);

		data.setScans(scans);

		// Times only annotateScans, not file reading or graph loading.
		long startTime = System.currentTimeMillis();
		annotateScans();
		long endTime = System.currentTimeMillis();

		System.out.println("Time Complexity: " + (endTime - startTime));
	}

	public void annotateScans() {

		for (Integer scanNum : data.getScans().keySet()) {
			Scan scan = data.getScans().get(scanNum);

			if (scan.getPeaklist().size() == 0)
				System.out.println("scan number which has 0 peaklist is: " + scan.getScanNo());

			// Deeper scans are reached only through precursor peaks of MS2 scans.
			if ((scan.getMsLevel() == 2) && (scan.getPeaklist().size() != 0)) {
				predictAnnotation(scan);

			}
		}

		// serialize all subscans
		for (Integer subScanNum : this.subScanAnnotations.keySet())
			ser.writeSingleScan(subScanNum, this.subScanAnnotations.get(subScanNum), this.annotationOutputPath);

	}

	public void predictAnnotation(Scan scan) {

		double probScore = 0;

		List<Node<Fragment>> levelNodes = graph.getNodes().get(scan.getMsLevel() - 1);
		ScanFeatures scanFeatures = new ScanFeatures();
		GlycanFeature feature = new GlycanFeature();

		HashMap<Long, Node<Fragment>> subScansChecker = new HashMap<>();

		for (Node<Fragment> node : levelNodes) {

			// The feature count before this node is kept so the code can tell afterwards whether
			// the node explained any peak.
			int currentScanFeaturesSize = scanFeatures.getFeatures().size();
			subScansChecker.clear();

			// A childless node adds no features, so its stale probScore is never recorded.
			if (node.getChildren().size() != 0) {
				probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
			}

			for (Long key : subScansChecker.keySet()) {
				double subScanScore = 0;
				if (scansMap.get(key) != null) {
					subScanScore = predictSubScanAnnotation(scansMap.get(key), subScansChecker.get(key), node);
				}

				// A zero from a missing scan or a childless node is skipped so it does not zero
				// the product.
				if (subScanScore != 0)
					probScore *= subScanScore;
			}

			// if new peaks were found..
			if (currentScanFeaturesSize < scanFeatures.getFeatures().size()) {

				// MS1TOLERANCE is right for MS2 precursors, which are the only scans passed in
				// here.
				if (withinToleranceRange(scan.getPrecursor().getMz(), node.getData().getMz(),
						Settings.MS1TOLERANCE)) {

					// Adding half the distance to 1 moves a score ≤ 1 halfway to 1, e.g. 0.3 → 0.65,
					// so the candidates keep their order.
					double difference = Math.abs(1 - probScore);
					double boosVal = difference / 2.0;
					probScore += boosVal;
				} else {

					// Example: 0.3 becomes 0.0003, which ranks a node whose precursor does not
					// match far below nodes whose precursor does.
					probScore /= 1000.0;// precursor m/z does not match the node, penalize heavily
				}

				feature = new GlycanFeature();
				feature.setMz(scan.getPrecursor().getMz());
				feature.setSequence(node.getData().getSequence());
				// The precursor feature comes after this node's peak features.
				scanFeatures.getFeatures().add(feature);

				feature.addDoubleProp(node.getData().getGogId(), probScore);
			}
		}

		// write scans to xml file
		if (scanFeatures.getFeatures().size() != 0)
			ser.writeSingleScan(scan.getScanNo(), scanFeatures, this.annotationOutputPath);

	}

	public double predictSubScanAnnotation(Scan scan, Node<Fragment> node, Node<Fragment> glycanNode) {

		// A node with no children returns 0, which callers skip when multiplying.
		double probScore = 0;

		ScanFeatures scanFeatures = new ScanFeatures();
		GlycanFeature feature = new GlycanFeature();

		HashMap<Long, Node<Fragment>> subScansChecker = new HashMap<>();

		// Reusing the entry merges features when the same sub-scan is reached more than once.
		if (subScanAnnotations.get(scan.getScanNo()) != null)
			scanFeatures = subScanAnnotations.get(scan.getScanNo());

		feature = new GlycanFeature();
		feature.setMz(scan.getPrecursor().getMz());
		feature.setSequence(node.getData().getSequence());

		if (node.getChildren().size() != 0) {
			probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
		}

		for (Long key : subScansChecker.keySet()) {
			if (scansMap.get(key) != null) {
				// Deeper results are only stored; their scores are dropped.
				predictSubScanAnnotation(scansMap.get(key), subScansChecker.get(key), glycanNode);
			}
		}

		feature.addDoubleProp(glycanNode.getData().getGogId(), probScore);
		scanFeatures.getFeatures().add(feature);

		subScanAnnotations.put(scan.getScanNo(), scanFeatures);

		return probScore;
	}

	public double annotatePeaks(Node<Fragment> node, Scan scan, ScanFeatures scanFeatures,
			HashMap<Long, Node<Fragment>> subScansChecker) {

		// m is a pseudo-count and p a prior that shrinks with peak count. With 50 peaks, p =
		// 1/50000. An edge frequency of 3 and a child frequency of 4 then give (3 + 0.00002) / 5 ≈
		// 0.6. Callers pass only scans with non-empty peak lists, so the size is never zero.
		double probScore = 1.0, probChildGivenParent = 1.0,
				m = 1.0, p = 1.0 / (scan.getPeaklist().size() * 1000);

		HashMap<Double, Integer> uniqueFeatureMzs = new HashMap<Double, Integer>();

		GlycanFeature feature = new GlycanFeature();

		boolean annotated = false;

		double totalIntensity = 0.0, totalAnnotetedPeaksIntensity = 0.0;

		for (Peak peak : scan.getPeaklist()) {

			totalIntensity += peak.getIntensity();
			// Reset for every peak so that each one is judged only by its own child matches.
			annotated = false;

			if (peak.getIsPrecursor() && scan.getScanNo() == 2)
				System.out.println("This is a Precursor " + peak.getMz());

			for (Edge<Fragment> child : node.getChildren()) {
				if (withinToleranceRange(peak.getMz(), child.getDistination().getData().getMz(),

						Settings.MSNTOLERANCE)) {

					if (!annotated)
						totalAnnotetedPeaksIntensity += peak.getIntensity();
					annotated = true;

					probChildGivenParent = (child.getFrequency() + m * p)
							/ (child.getDistination().getFrequency() + m);

					if (peak.getIsPrecursor())
						subScansChecker.put(Math.round(peak.getMz()) + (scan.getScanNo() * 2000),
								child.getDistination());

					probScore *= probChildGivenParent;
					feature = new GlycanFeature();
					feature.setMz(peak.getMz());
					feature.setSequence(child.getDistination().getData().getSequence());

					uniqueFeatureMzs.put(feature.getMz(), 1);
					scanFeatures.getFeatures().add(feature);

				}

			}

			// penalize peaks that no child of the node explains
			if (!annotated && probScore > Double.MIN_VALUE) {
				probChildGivenParent = m * p / (2.0 + m);
				System.out.println("Prop Score BEFORE mp: " + probScore);
				probScore *= probChildGivenParent;
				System.out.println("Prop Score After mp: " + probScore);
			}

		}

		System.out.println("Tot An In: " + totalAnnotetedPeaksIntensity + " Tot In: " + totalIntensity);
		// Scales the score by the explained share of intensity, e.g. 600 / 1000 → ×0.6. Zero total
		// intensity gives NaN. A peak matching several children counts its intensity once.
		probScore *= (totalAnnotetedPeaksIntensity / totalIntensity);
		System.out.println("Prop Score After Intinsity: " + probScore);

		return probScore;
	}

	/*
	 * Calculates the probability of the child if all parents with the same m/z
	 * at the parent's level were used for the training sample, as opposed to the
	 * probability of the child for the singular parent.
	 */

	public double calculateChildProbTech1(Edge<Fragment> child, Node<Fragment> parent) {

		// Parents and children match by exact double equality, and each child node is counted
		// once. Example: 5 / (5 + 15) = 0.25. A total of zero gives Infinity or NaN.
		double childMz = child.getDistination().getData().getMz();
		int otherNodesTotal = 0;

		HashMap<Integer, Integer> uniqueMz = new HashMap<Integer, Integer>();

		// lookup all parents who measure up to the same m/z value in graph
		List<Node<Fragment>> nodesAtParentLevel = graph.getNodes().get(parent.getLevel());

		for (Node<Fragment> n : nodesAtParentLevel) {
			if (n.getData().getMz() == parent.getData().getMz()) {
				for (Edge<Fragment> edge : n.getChildren()) {
					// is child the same mz as the branch being investigated
					if (edge.getDistination().getData().getMz() == childMz) {
						if (uniqueMz.get(edge.getDistination().getId()) == null) {
							otherNodesTotal += edge.getDistination().getFrequency();
							uniqueMz.put(edge.getDistination().getId(), 1);
						}
					}
				}
			}
		}

		return (double) child.getDistination().getFrequency() / otherNodesTotal;

	}

	/**
	 * Example: edges with frequencies 2, 3 and 5 give 2 / 10 = 0.2 for the first. A parent with no
	 * children divides by 0.
	 */
	public double calculateChildProb(Edge<Fragment> child, Node<Fragment> parent) {

		double siblingsTotal = 0;

		for (Edge<Fragment> sibling : parent.getChildren()) {
			siblingsTotal += sibling.getFrequency();
		}

		return child.getFrequency() / siblingsTotal;

	}

	public TreeMap<Integer, Scan> getScans() {
		return scans;
	}

	public void setScans(TreeMap<Integer, Scan> scans) {
		this.scans = scans;
	}

	/**
	 * Example: 20 ppm at peak m/z 500 gives ±0.01, inclusive. Only peakMz sets the width.
	 */
	public boolean withinToleranceRange(double peakMz, double nodeMz, double tolerance) {
		// tolerance is given in ppm of the peak m/z
		double targetTolerance = (tolerance / 1000000) * peakMz;

		if (Math.abs(peakMz - nodeMz) <= targetTolerance)
			return true;

		return false;
	}
}
