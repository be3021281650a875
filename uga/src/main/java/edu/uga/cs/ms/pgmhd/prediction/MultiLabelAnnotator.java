/*
 * Annotates MS2 scans from an mzXML file against a fragment graph read from XML. Each scan's
 * precursor m/z is matched to graph nodes at level msLevel - 1, and each matching node scores the
 * scan as a product of child-edge frequency over child-node frequency for the peaks that match its
 * children. Peaks flagged as precursors point to deeper scans through scansMap. Those scans are
 * annotated recursively, and their scores multiply into the parent's score. readMzXmlFile must run
 * before annotateScans, because it fills scansMap; annotateMsExperiment does both and also loads
 * the graph.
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

public class MultiLabelAnnotator {

	/**
	 * Holds the reader's scans keyed by scan number. It stays null until readMzXmlFile runs, so
	 * getScans returns null before then.
	 */
	private TreeMap<Integer, Scan> scans = null;
	private Data data = new Data();
	Serialize ser = new Serialize();
	/**
	 * Replaced by the deserialized graph in annotateMsExperiment; predictAnnotation reads its
	 * nodes, so the graph must be loaded before scans are annotated.
	 */
	private NewGraph<Fragment> graph = new NewGraph<Fragment>();
	private String annotationOutputPath;

	/**
	 * The key is the rounded precursor m/z plus the parent scan number × 2000. It stays distinct
	 * while rounded m/z is below 2000; an equal key replaces the earlier scan.
	 */
	private HashMap<Long, Scan> scansMap = new HashMap<Long, Scan>();

	/**
	 * Sub-scan features keyed by scan number. predictSubScanAnnotation appends to an existing
	 * entry, so a sub-scan reached from several nodes collects features from each. annotateScans
	 * writes them once, at the end.
	 */
	private HashMap<Integer, ScanFeatures> subScanAnnotations =  new HashMap<Integer, ScanFeatures>();
	
	public MultiLabelAnnotator(String outputPath) {
		this.annotationOutputPath = outputPath;
	}
	
	public void readMzXmlFile(String path) {
		MzXmlReader reader = new MzXmlReader();
		setScans(reader.readMzXmlFile(path));
		
		
		//add msn scans to a map keyed by precursor m/z and parent scan so they can be looked up later
		for(Scan scan: scans.values()){
			if(scan.getPeaklist().size() !=0 && scan.getPrecursor() != null) {
				// Example: precursor m/z 1234.6 rounds to 1235, and parent scan 7 gives 1235 +
				// 14000 = 15235. The 2000L keeps the product in long arithmetic. annotatePeaks
				// builds the same key from a peak's m/z and the current scan number.
				this.scansMap.put(Math.round(scan.getPrecursor().getMz()) + (scan.getParentScan() * 2000L), scan);
				System.out.println("Scan: " + scan.getScanNo() + " Level: " + scan.getMsLevel());
			}
		}
	}

	public void annotateMsExperiment(String mzXMLPath, String graphPath) {

		readMzXmlFile(mzXMLPath);
		// A shallow copy is handed to Data, which annotateScans iterates over.
		HashMap<Integer, Scan> scans = new HashMap<Integer, Scan>(this.scans);

		Deserialize<Fragment> deserialize = new Deserialize<Fragment>();
		this.graph = deserialize.deserialize(graphPath);
		
		data.setScans(scans);

		
		// Times only the annotation, not the reading or the deserialization.
		long startTime = System.currentTimeMillis();
		annotateScans();
		long endTime = System.currentTimeMillis();
	
		System.out.println("Time Complexity: " + (endTime - startTime));
	}

	public void annotateScans() {

		for (Integer scanNum : data.getScans().keySet()) {
			Scan scan = data.getScans().get(scanNum);

			if(scan.getPeaklist().size() == 0)
				System.out.println("scan number which has 0 peaklist is: " + scan.getScanNo());
			
			// Only MS2 scans start an annotation; deeper scans are reached through precursor
			// peaks.
			if ((scan.getMsLevel() == 2) && (scan.getPeaklist().size() != 0)) {
				predictAnnotation(scan);
				
			}
		}
		
		//serialize all subscans
		for(Integer subScanNum : this.subScanAnnotations.keySet())
			ser.writeSingleScan(subScanNum, this.subScanAnnotations.get(subScanNum), this.annotationOutputPath);

	}

	public void predictAnnotation(Scan scan) {

		double probScore = 1.0;

		// The nodes under index msLevel - 1 are the candidates, so MS2 scans look under index 1.
		List<Node<Fragment>> levelNodes = graph.getNodes().get(scan.getMsLevel() - 1);
		ScanFeatures scanFeatures = new ScanFeatures();
		GlycanFeature feature = new GlycanFeature();

		// Emptied for every matching node, so each node follows only its own precursor peaks.
		HashMap<Long, Node<Fragment>> subScansChecker = new HashMap<>();

		for (Node<Fragment> node : levelNodes) {
			
			// For MS2 scans the precursor was measured at MS1, so MS1TOLERANCE is used; deeper
			// levels use MSNTOLERANCE.
			if (withinToleranceRange(scan.getPrecursor().getMz(), node.getData().getMz(), (((scan
					.getMsLevel() - 1) == 1) ? Settings.MS1TOLERANCE : Settings.MSNTOLERANCE))) {
				feature = new GlycanFeature();
				feature.setMz(scan.getPrecursor().getMz());
				feature.setSequence(node.getData().getSequence());
				scanFeatures.getFeatures().add(feature);
				// Reset for every matching node so that scores and sub-scan keys do not carry over
				// from the previous node.
				probScore = 1.0;
				subScansChecker.clear();
				
				if(node.getChildren().size() != 0) {
					// A childless node keeps the score 1.0 and registers no sub-scans.
					probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
				}
				
				for(Long key : subScansChecker.keySet()){
					double subScanScore = 0;
					if(scansMap.get(key) != null) {
						subScanScore = predictSubScanAnnotation(scansMap.get(key), subScansChecker.get(key), node);
					}
					
					// A zero score, whether from a missing scan or from a sub-scan lookup, is
					// skipped so that it does not wipe out the product.
					if(subScanScore != 0)
						probScore *= subScanScore;
				}
					
				
				// The precursor feature was added before annotatePeaks appended the peak features,
				// and it carries the node's score under the node's gog id.
				feature.addDoubleProp(node.getData().getGogId(), probScore);
				
			}
		}
		//write scans to xml file
		ser.writeSingleScan(scan.getScanNo(), scanFeatures, this.annotationOutputPath);

	}

	/**
	 * Annotates a deeper scan against the child node reached through a precursor peak. The
	 * features are labelled with the root glycanNode's gog id and merged into any earlier entry
	 * for the scan. Only this scan's own peak score is returned.
	 */
	public double predictSubScanAnnotation(Scan scan, Node<Fragment> node, Node<Fragment> glycanNode) {
		
		double probScore = 1.0;
		
		ScanFeatures scanFeatures = new ScanFeatures();
		GlycanFeature feature = new GlycanFeature();
		
		HashMap<Long, Node<Fragment>> subScansChecker = new HashMap<>();
		
		if(subScanAnnotations.get(scan.getScanNo()) != null)
			scanFeatures = subScanAnnotations.get(scan.getScanNo());
		
				feature = new GlycanFeature();
				feature.setMz(scan.getPrecursor().getMz());
				feature.setSequence(node.getData().getSequence());

				if(node.getChildren().size() != 0) {
					probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
				}
				
				for(Long key : subScansChecker.keySet()){
					if(scansMap.get(key) != null) {
						// Deeper results are stored in subScanAnnotations, but their scores are
						// not multiplied into this one.
						predictSubScanAnnotation(scansMap.get(key), subScansChecker.get(key), glycanNode);
					}
				}
				
				feature.addDoubleProp(glycanNode.getData().getGogId(), probScore);
				// Unlike predictAnnotation, this adds the precursor feature after the peak
				// features.
				scanFeatures.getFeatures().add(feature);
		
		subScanAnnotations.put(scan.getScanNo(), scanFeatures);
		
		return probScore;
	}

	
	/**
	 * Every child within MSN tolerance of a peak adds a feature and multiplies the score by edge
	 * frequency over child frequency. For example, an edge frequency of 3 and a child frequency of
	 * 4 give ×0.75. A peak that matches two children multiplies twice. Peaks that match no child
	 * leave the score unchanged.
	 */
	public double annotatePeaks(Node<Fragment> node, Scan scan, ScanFeatures scanFeatures, HashMap<Long, Node<Fragment>> subScansChecker) {
		
		double probScore = 1.0, probChildGivenParent = 1.0;
		
		HashMap<Double, Integer> uniqueFeatureMzs = new HashMap<Double, Integer>();
		
		GlycanFeature feature = new GlycanFeature();
		
		for (Peak peak: scan.getPeaklist()){

				for (Edge<Fragment> child : node.getChildren()) {
					if (withinToleranceRange(peak.getMz(), child.getDistination().getData().getMz(), Settings.MSNTOLERANCE)) {

						// The cast makes this a floating-point division.
						probChildGivenParent = (double) child.getFrequency() / child.getDistination().getFrequency();

						if(peak.getIsPrecursor()) {
							System.out.println("This is a Precursor");
							// If a peak matches several children, the last matching child
							// overwrites the earlier entry under the same key.
							subScansChecker.put(Math.round(peak.getMz()) + (scan.getScanNo() * 2000L), child.getDistination());
						}
						
						
						//to account for less conservative clustering (i.e. > 1 problem)
						
						if (probChildGivenParent > 1) {
							System.out.println("probChildGivenParent: " + probChildGivenParent + " parent: "
									+ node.getData().getGogId() + ":" + node.getId() + " child: "
									+ child.getDistination().getData().getSequence() + ":"
									+ child.getDistination().getId() + ":" + child.getDistination().getFrequency()
									+ ":" + child.getDistination().getData().getMz());
							System.out.println("ParentFreq: " + node.getFrequency() + " childFreq: " + child.getFrequency());
						}
						
						probScore *= probChildGivenParent;
						feature = new GlycanFeature();
						feature.setMz(peak.getMz());
						feature.setSequence(child.getDistination().getData().getSequence());
						
						uniqueFeatureMzs.put(feature.getMz(), 1);
						scanFeatures.getFeatures().add(feature);
						
					}

				}
					
		}
		
		if(probScore > 1.0) {
			System.out.println("**syntax error: Score > 1**");
		}
		
		return probScore;
	}

	/*
	 * Calculates the probability of the child if all parents with the same
	 * m/z at the parent's level were used for the training sample, as
	 * opposed to the probability of the child for the singular parent.
	 */

	public double calculateChildProbTech1(Edge<Fragment> child,
			Node<Fragment> parent) {

		// Parents and children are compared by exact double equality, and matching children are
		// counted once per node id. Example: the child's frequency is 5 and the distinct matches
		// have frequencies 5 and 15, giving 5 / 20 = 0.25. A total of zero gives Infinity or NaN.
		double childMz = child.getDistination().getData().getMz();
		int otherNodesTotal = 0;

		HashMap<Integer, Integer> uniqueMz = new HashMap<Integer, Integer>();

		// lookup all parents who measure up to the same m/z value in graph
		List<Node<Fragment>> nodesAtParentLevel = graph.getNodes().get(
				parent.getLevel());

		for (Node<Fragment> n : nodesAtParentLevel) {
			if (n.getData().getMz() == parent.getData().getMz()) {
				for (Edge<Fragment> edge : n.getChildren()) {
					// is child the same mz as the branch being investigated
					if (edge.getDistination().getData().getMz() == childMz) {
						if (uniqueMz.get(edge.getDistination().getId()) == null) {
							otherNodesTotal += edge.getDistination()
									.getFrequency();
							uniqueMz.put(edge.getDistination().getId(), 1);
						}
					}
				}
			}
		}

		return (double) child.getDistination().getFrequency() / otherNodesTotal;

	}

	/**
	 * Divides the edge frequency by the sum of all of the parent's edge frequencies. Example:
	 * edges 2, 3 and 5 give 2 / 10 = 0.2. A parent with no children gives a total of 0.
	 */
	public double calculateChildProb(Edge<Fragment> child,
			Node<Fragment> parent) {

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
	 * Example: 10 ppm at peak m/z 1000 gives ±0.01, with both ends included. The window scales
	 * with the first argument only, so swapping the arguments can change the result.
	 */
	public boolean withinToleranceRange(double peakMz, double nodeMz, double tolerance) {
		// tolerance is given in ppm of the peak m/z
		double targetTolerance = (tolerance / 1000000)
				* peakMz;

		if (Math.abs(peakMz - nodeMz) <= targetTolerance)
			return true;

		return false;
	}
}
