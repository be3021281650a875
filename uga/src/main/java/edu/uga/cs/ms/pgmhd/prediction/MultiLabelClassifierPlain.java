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

public class MultiLabelClassifierPlain {
	
	private TreeMap<Integer, Scan> scans = null;
	private Data data = new Data();
	Serialize ser = new Serialize();
	private NewGraph<Fragment> graph = new NewGraph<Fragment>();
	private String annotationOutputPath;
	private HashMap<Long, Scan> scansMap = new HashMap<Long, Scan>();
	private HashMap<Integer, ScanFeatures> subScanAnnotations = new HashMap<Integer, ScanFeatures>();
	
	public MultiLabelClassifierPlain(String outputPath) {
		this.annotationOutputPath = outputPath;
	}

	/**
	 * This method is to read scans from the mzXML file
	 * @param path This parameter holds the path of the mzXML file
	 */
	public void readMzXmlFile(String path) {
		MzXmlReader reader = new MzXmlReader();
		setScans(reader.readMzXmlFile(path));
		for (Scan scan : scans.values()) {
			if (scan.getPeaklist().size() != 0 && scan.getPrecursor() != null) {
				// Keys combine parent scan and precursor: parent 5, precursor 1234.6 gives 1235 +
				// 5*2000 = 11235. annotatePeaks builds the same key from a precursor peak and the
				// current scan number. Keys stay distinct only while rounded m/z is below 2000,
				// and a later scan with an equal key replaces an earlier one.
				scansMap.put(Math.round(scan.getPrecursor().getMz()) + (scan.getParentScan() * 2000), scan);
				System.out.println("Scan: "+ scan.getScanNo() + " Level: " + scan.getMsLevel());
			}
		}
	}
	/**
	 * This method performs MS data annotation of all scans of the given MS data XML file using the specified graph
	 * @param mzXMLPath Full path of the  MS data XML file
	 * @param graphPath Full path of the graph XML file
	 */
	public void annotateMsExperiment(String mzXMLPath, String graphPath) {
		// Read input XML (MS data) file
		readMzXmlFile(mzXMLPath);
		// data receives a HashMap copy, so annotateScans visits scans in no guaranteed order
		// rather than by ascending scan number.
		HashMap<Integer, Scan> scans = new HashMap<Integer, Scan>(this.scans);
		Deserialize<Fragment> deserialize = new Deserialize<Fragment>();
		// Read input graph XML file
		graph = deserialize.deserialize(graphPath);
		data.setScans(scans);
		long startTime = System.currentTimeMillis();
		annotateScans();
		long endTime = System.currentTimeMillis();
		System.out.println("Time Complexity: "+ (endTime - startTime));
	}
	/**
	 * This method performs MS data annotation of all MS2 scans
	 */
	public void annotateScans() {
		
			for (Integer scanNum : data.getScans().keySet()) {
				
			Scan scan = data.getScans().get(scanNum);
			if(scan.getPeaklist().size() == 0)
				System.out.println("scan number which has 0 peaklist is: "+ scan.getScanNo());
			if (scan.getMsLevel() == 2 && scan.getPeaklist().size() != 0) {
				predictAnnotation(scan);
				}
			}

		// Runs after every MS2 scan, so each sub scan file holds the features collected from all
		// its parents.
		for (Integer subScanNum : subScanAnnotations.keySet()) {
			ser.writeSingleScan(subScanNum, subScanAnnotations.get(subScanNum), annotationOutputPath);
		}
	}
	/**
	 * This method performs MS data annotation of the given scan using the graph nodes of the scan's level
	 * @param scan Information of the current spectrum data/scan being annotated
	 */
	public void predictAnnotation(Scan scan) {
		double probScore = 0; // maintain MS2 individual priori probScore values
		List<Node<Fragment>> levelNodes; // store all nodes of the same level
		// Graph levels are zero-based, so MS2 scans use the nodes at index 1. No precursor m/z
		// check is done here, so every node with children is scored.
		levelNodes = graph.getNodes().get(scan.getMsLevel() - 1);
		ScanFeatures scanFeatures = new ScanFeatures(); // maintain MS2 scans individual annotation results 
		GlycanFeature feature = new GlycanFeature(); // maintain MS2 individual priori probScore values 
		HashMap<Long, Node<Fragment>> subScansChecker = new HashMap<Long, Node<Fragment>>();

		for (Node<Fragment> node : levelNodes) {
			int currentScanFeaturesSize = scanFeatures.getFeatures().size(); 
			// A node that adds no precursor feature marks only this unused one.
			feature = new GlycanFeature();
			subScansChecker.clear();
				if (node.getChildren().size() != 0) { // if the node has no children we just skip it
					probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
				}
					// Annotation of sub scans
				for (Long key : subScansChecker.keySet()) {
					double subScanScore = 0;
					if (scansMap.get(key) != null)
						subScanScore = predictSubScanAnnotation(scansMap.get(key), subScansChecker.get(key), node);
					// A sub scan score of 0, from a missing scan or no match, leaves probScore
					// unchanged. Any other score multiplies it.
					if (subScanScore != 0)
						probScore = probScore*subScanScore; 
					
				}

				// The precursor feature is created only when annotatePeaks appended fragment
				// features. It is added after those fragments.
				if (currentScanFeaturesSize < scanFeatures.getFeatures().size()) {
					feature = new GlycanFeature();
					feature.setMz(scan.getPrecursor().getMz());
					feature.setSequence(node.getData().getSequence());
					scanFeatures.getFeatures().add(feature);
					feature.addDoubleProp(node.getData().getGogId(), probScore);

				}
				feature.addDoubleProp(node.getData().getGogId(), probScore);

			}
		// Write serializable glycan annotations of the current MS scan on a XML
		// files
		if (scanFeatures.getFeatures().size() != 0) { // write only the ms scan that has annotations
			ser.writeSingleScan(scan.getScanNo(), scanFeatures, annotationOutputPath);
		}
	}

	/**
	 * Annotates a sub scan against the given fragment node, stores its features and returns its score
	 */
	public double predictSubScanAnnotation(Scan scan, Node<Fragment> node, Node<Fragment> glycanNode) {
		double probScore = 0; // maintain MS2 individual priori probScore values
		ScanFeatures scanFeatures = new ScanFeatures(); // maintain MS2 scans individual annotation results 
		GlycanFeature feature = new GlycanFeature(); // maintain MS2 individual priori probScore values 
		HashMap<Long, Node<Fragment>> subScansChecker = new HashMap<Long, Node<Fragment>>();

		// Reuses the features already stored for this sub scan, so repeated visits append to one
		// result. It is written once, at the end of annotateScans.
		if (subScanAnnotations.get(scan.getScanNo()) != null) {
			scanFeatures = subScanAnnotations.get(scan.getScanNo());
		}
		feature = new GlycanFeature();
		feature.setMz(scan.getPrecursor().getMz());
		feature.setSequence(node.getData().getSequence());

		if (node.getChildren().size() != 0) { // if the node has no children we just skip it
				probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
			}

			// Nested sub scans are annotated and stored, but their scores do not change the value
			// returned here.
			for (Long key : subScansChecker.keySet()) {
				if (scansMap.get(key) != null)
					predictSubScanAnnotation(scansMap.get(key), subScansChecker.get(key), glycanNode);
			}

			// write into feature
			feature.addDoubleProp(glycanNode.getData().getGogId(), probScore);
			scanFeatures.getFeatures().add(feature);
			subScanAnnotations.put(scan.getScanNo(), scanFeatures);

			return probScore;

	}
	/**
	 * This method annotates the peaks of the given scan with the children of the given node
	 * @param node Information of the current node which is being compared with in the level
	 * @param scan Current MS scan/ data being annotated
	 * @param scanFeatures Maintain current MS scans individual annotation results this value is set using serialazation
	 * @param subScansChecker Collects the matched child nodes of precursor peaks, keyed by sub scan
	 * @return the probability score of the node for the scan
	 */
	public double annotatePeaks(Node<Fragment> node, Scan scan, ScanFeatures scanFeatures,
			HashMap<Long, Node<Fragment>> subScansChecker) {
		double probScore = 1;
		double probChildGivenParent = 1;
		HashMap<Double, Integer> uniqueFeatureMzs = new HashMap<Double, Integer>();
		GlycanFeature feature = new GlycanFeature();
		boolean annotated = false;
		double totalIntensity = 0;
		double totalAnnotetedPeaksIntensity = 0;

		for (Peak peak : scan.getPeaklist()) {
			totalIntensity += peak.getIntensity();
			annotated = false;
			if(peak.getIsPrecursor() && scan.getScanNo() == 2) {
				System.out.println("This is a Precursor "+ peak.getMz());
			}

			for (Edge<Fragment> child : node.getChildren()) {

				// a peak within tolerance of the child's m/z matches this edge
				if (withinToleranceRange(peak.getMz(), child.getDistination().getData().getMz(),
						Settings.MSNTOLERANCE)) {
					// A peak matching several children adds its ratio once per matching child, and
					// its intensity once.
					if (!annotated)
						totalAnnotetedPeaksIntensity += peak.getIntensity();
					annotated = true;
					
					// The cast keeps the ratio fractional. The edge frequency is divided by the
					// child node's own frequency, not by the sum over siblings.
					probChildGivenParent = (double)child.getFrequency() / child.getDistination().getFrequency();
					System.out.println("The prob probChildGivenParent: "+
							probChildGivenParent);
					
					// Only precursor peaks can lead to a sub scan. The key format must match the
					// one used for scansMap in readMzXmlFile.
					if (peak.getIsPrecursor()) {
						subScansChecker.put(
								Math.round(peak.getMz()) + (scan.getScanNo() * 2000), child.getDistination());
					}
						
					probScore = probScore * probChildGivenParent;
					System.out.println("The prob after probScore*probChildGivenParent: "+
							probScore);
					feature = new GlycanFeature();
					feature.setMz(peak.getMz());
					feature.setSequence(child.getDistination().getData().getSequence());
					uniqueFeatureMzs.put(feature.getMz(), 1);
					scanFeatures.getFeatures().add(feature);

				} 
				
			}

			}
		
		System.out.println("Tot An In: "+ totalAnnotetedPeaksIntensity + " Tot In: " + totalIntensity);
		System.out.println("Prop Score BEFORE Intinsity: "+ probScore);
		// The product is scaled by the annotated share of intensity. With ratios 0.5 and 0.4 and
		// 30 of 100 intensity matched, 0.2 * 0.3 = 0.06. If no peak matched, the score is 0. If
		// all intensities are 0, the result is NaN.
		probScore = probScore*(totalAnnotetedPeaksIntensity / totalIntensity);
		System.out.println("Prop Score After Intinsity: "+ probScore);
		return probScore;
	}

	//alternative way to calculate conditional probability 
	
	public double calculateChildProbTech1(Edge<Fragment> child, Node<Fragment> parent) {
		double childMz = child.getDistination().getData().getMz();
		int otherNodesTotal = 0;
		HashMap<Integer, Integer> uniqueMz = new HashMap<Integer, Integer>();
		List<Node<Fragment>> nodesAtParentLevel = graph.getNodes().get(parent.getLevel());
		
		for (Node<Fragment> n : nodesAtParentLevel) {
			if (n.getData().getMz() == parent.getData().getMz()) {
				for (Edge<Fragment> edge : n.getChildren()) {
					if (edge.getDistination().getData().getMz() == childMz
							&& uniqueMz.get(edge.getDistination().getId()) == null) {
						otherNodesTotal += edge.getDistination().getFrequency();
						uniqueMz.put(edge.getDistination().getId(), 1);
					}
				}
			}
		}
		return (double) child.getDistination().getFrequency() / otherNodesTotal;
	}
	
	/**
	 * Divides the child's edge frequency by the frequency sum of all of the parent's edges,
	 * including its own.
	 */
	public double calculateChildProb(Edge<Fragment> child, Node<Fragment> parent) {
		double siblingsTotal = 0;

		for (Edge<Fragment> sibling : parent.getChildren()) {
			siblingsTotal +=  sibling.getFrequency();
		}
		return child.getFrequency() / siblingsTotal;
	}


	public TreeMap<Integer, Scan> getScans() {
		return scans;
	}

	public void setScans(TreeMap<Integer, Scan> scans) { this.scans = scans; }

	/**
	 * Tolerance is in ppm of peakMz: 10 ppm at m/z 1000 allows a difference of 0.01, boundary
	 * included.
	 */
	public boolean withinToleranceRange(double peakMz, double nodeMz, double tolerance) {

		double targetTolerance = (tolerance / 1000000) * peakMz;
		if (Math.abs(peakMz - nodeMz) <= targetTolerance)
			return true;
		else
			return false;
	}

}
