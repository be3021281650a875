package edu.uga.cs.ms.pgmhd.prediction;

import edu.uga.cs.pgmhd.ms.preprocessing.MzXmlReader;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.ms.preprocessing.PeakPicker;
import edu.uga.cs.pgmhd.ms.preprocessing.Settings;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.NewGraph;
import edu.uga.cs.pgmhd.om.Node;
import edu.uga.cs.pgmhd.xml.handler.Deserialize;
import edu.uga.cs.pgmhd.xml.handler.Serialize;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class MultiLabelClassifierWithPrecursorCheck {
	
	private TreeMap<Integer, Scan> scans = null;
	private Data data = new Data();
	Serialize ser = new Serialize();
	private NewGraph<Fragment> graph = new NewGraph<Fragment>();
	private String annotationOutputPath;
	private HashMap<Long, Scan> scansMap = new HashMap<Long, Scan>();
	private HashMap<Integer, ScanFeatures> subScanAnnotations = new HashMap<Integer, ScanFeatures>();

	/**
	 * This constructor create the folder where the glycan annotations of the scans will be  constructed
	 * @param outputPath This parameter holds the folder path where the XML files will be created
	 */
	public MultiLabelClassifierWithPrecursorCheck(String outputPath) {
		File outputDir = new File(outputPath);
		// mkdir creates only the last folder of the path. An existing folder is left in place.
		outputDir.mkdir();
		this.annotationOutputPath = outputPath;
	}

	/**
	 * This method reads scans from the mzXML file
	 * @param path This parameter holds the path of the mzXML file
	 */
	public void readMzXmlFile(String path) {
		MzXmlReader reader = new MzXmlReader();
		setScans(reader.readMzXmlFile(path));
		for (Scan scan : scans.values()) {
			if (scan.getPeaklist().size() != 0 && scan.getPrecursor() != null) {
				// Key example: parent scan 5, precursor 1234.6 gives 1235 + 10000 = 11235. Keys
				// stay distinct only while rounded m/z is below 2000, and an equal key replaces
				// the earlier scan.
				scansMap.put(Math.round(scan.getPrecursor().getMz()) + (scan.getParentScan() * 2000), scan);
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
		// data holds a HashMap copy, so annotateScans visits scans in no guaranteed order.
		HashMap<Integer, Scan> scans = new HashMap<Integer, Scan>(this.scans);
		Deserialize<Fragment> deserialize = new Deserialize<Fragment>();
		// Read input graph XML file
		graph = deserialize.deserialize(graphPath);
		data.setScans(scans);
		//apply peak picking algorithm to data
		PeakPicker pick = new PeakPicker(data);
		// Peak picking runs before the timer starts, so the printed time covers annotation only.
		pick.pickPeaks();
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
			if (scan.getMsLevel() == 2 && scan.getPeaklist().size() != 0) {
				predictAnnotation(scan);
				}
			}

		for (Integer subScanNum : subScanAnnotations.keySet()) {
			ser.writeSingleScan(subScanNum, subScanAnnotations.get(subScanNum), annotationOutputPath);
		}
	}
	/**
	 * This method performs MS data annotation of the given scan using the graph nodes of the scan's level
	 * whose m/z matches the scan's precursor
	 * @param scan Information of the current spectrum data/scan being annotated
	 */
	public void predictAnnotation(Scan scan) {
		double probScore = 0; // maintain MS2 individual priori probScore values
		List<Node<Fragment>> levelNodes; // store all nodes of the same level
		levelNodes = graph.getNodes().get(scan.getMsLevel() - 1);
		ScanFeatures scanFeatures = new ScanFeatures(); // maintain MS2 scans individual annotation results 
		GlycanFeature feature = new GlycanFeature(); // maintain MS2 individual priori probScore values 
		HashMap<Long, Node<Fragment>> subScansChecker = new HashMap<Long, Node<Fragment>>();

		for (Node<Fragment> node : levelNodes) {
			// For MS2 scans, (level - 1) == 1 holds, so the precursor is matched with
			// MS1TOLERANCE. Deeper levels use MSNTOLERANCE.
			if (withinToleranceRange(scan.getPrecursor().getMz(), node.getData().getMz(),
					(scan.getMsLevel() - 1) == 1 ? Settings.MS1TOLERANCE : Settings.MSNTOLERANCE)) {

				feature = new GlycanFeature();
				feature.setMz(scan.getPrecursor().getMz());
				feature.setSequence(node.getData().getSequence());
				// The precursor feature is added before annotatePeaks appends fragment features,
				// so it comes first in the scan's list.
				scanFeatures.getFeatures().add(feature);
				probScore = 0;
				subScansChecker.clear();

				if (node.getChildren().size() != 0) { // if the node has no children we just skip it
					probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
				}
				// Annotation of sub scans
				for (Long key : subScansChecker.keySet()) {
					double subScanScore = 0;
					if (scansMap.get(key) != null)
						subScanScore = predictSubScanAnnotation(scansMap.get(key), subScansChecker.get(key), node);
					// Each sub scan with a non-zero score multiplies the score by a fixed 10,
					// whatever the sub scan score is.
					if (subScanScore != 0)
						probScore = probScore*10;
					
				}

				feature.addDoubleProp(node.getData().getGogId(), probScore);
			}
		}
		// Write serializable glycan annotations of the current MS scan on a XML files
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

		// Reuses the features stored for this sub scan, so repeated visits append to one result.
		// The result is written at the end of annotateScans.
		if (subScanAnnotations.get(scan.getScanNo()) != null) {
			scanFeatures = subScanAnnotations.get(scan.getScanNo());
		}
		feature = new GlycanFeature();
		feature.setMz(scan.getPrecursor().getMz());
		feature.setSequence(node.getData().getSequence());

		if (node.getChildren().size() != 0) { // if the node has no children we just skip it
				probScore = annotatePeaks(node, scan, scanFeatures, subScansChecker);
			}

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
	 * @return the probability score of the node for the scan, or 0 if no peak was annotated
	 */
	public double annotatePeaks(Node<Fragment> node, Scan scan, ScanFeatures scanFeatures,
			HashMap<Long, Node<Fragment>> subScansChecker) {
		double probScore = 1;
		double probChildGivenParent = 1;
		double m = 1;
		double p = 0.1;
		HashMap<Double, Integer> uniqueFeatureMzs = new HashMap<Double, Integer>();
		GlycanFeature feature = new GlycanFeature();
		boolean annotated = false;
		double totalIntensity = 0;
		double totalAnnotetedPeaksIntensity = 0;

		for (Peak peak : scan.getPeaklist()) {
			totalIntensity += peak.getIntensity();
			annotated = false;
			for (Edge<Fragment> child : node.getChildren()) {

				// a peak within tolerance of the child's m/z matches this edge
				if (withinToleranceRange(peak.getMz(), child.getDistination().getData().getMz(),
						Settings.MSNTOLERANCE)) {
					if (!annotated)
						totalAnnotetedPeaksIntensity += peak.getIntensity();
					annotated = true;
					
					probChildGivenParent = (double)child.getFrequency() / child.getDistination().getFrequency();
					
					// Only precursor peaks add a sub scan key. It uses the same rounded m/z +
					// scan*2000 scheme as scansMap.
					if (peak.getIsPrecursor()) {
						subScansChecker.put(
								Math.round(peak.getMz()) + (scan.getScanNo() * 2000), child.getDistination());
					}
						
					probScore = probScore * probChildGivenParent;
					feature = new GlycanFeature();
					feature.setMz(peak.getMz());
					feature.setSequence(child.getDistination().getData().getSequence());
					uniqueFeatureMzs.put(feature.getMz(), 1);
					scanFeatures.getFeatures().add(feature);
				}
			}
			// penalize a peak that matched no child, unless the score is already negligible
			if (!annotated && probScore > 1e-100) {
				probChildGivenParent = (m * p) / (2 + m);
				probScore = probScore * probChildGivenParent;
			}
		}
		
		probScore = probScore*(totalAnnotetedPeaksIntensity / totalIntensity);
		// Returns 0 when nothing matched. This also avoids the NaN of 0/0 when all peak
		// intensities are 0.
		if (totalAnnotetedPeaksIntensity != 0)
			return probScore;
		else
			return 0;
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
	 * Tolerance is ppm of peakMz: 10 ppm at m/z 1000 allows 0.01, boundary included.
	 */
	public boolean withinToleranceRange(double peakMz, double nodeMz, double tolerance) {

		double targetTolerance = (tolerance / 1000000) * peakMz;
		if (Math.abs(peakMz - nodeMz) <= targetTolerance)
			return true;
		else
			return false;
	}

}
