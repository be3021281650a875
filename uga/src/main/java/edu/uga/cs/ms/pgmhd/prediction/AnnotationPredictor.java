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

import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Predicts glycan annotations for MS2 scans by matching precursor and peak m/z against a fragment
 * graph, writing one file per MS2 scan to annotationOutputPath.
 */
public class AnnotationPredictor {

	private TreeMap<Integer, Scan> scans = null;
	/**
	 * data and graph are reused across calls; each annotateMsExperiment call replaces the scans
	 * and the graph.
	 */
	private Data data=new Data();
	Serialize ser=new Serialize();
	private NewGraph<Fragment> graph = new NewGraph<>();
	private String annotationOutputPath;
	
	public AnnotationPredictor(String outputPath){
		annotationOutputPath = outputPath;
	}

	
	public void readMzXmlFile(String path){
		MzXmlReader reader = new MzXmlReader();
		setScans(reader.readMzXmlFile(path));
	}
	public void annotateMsExperiment(String mzXMLPath, String graphPath){
		// read mzXmlFile
		readMzXmlFile(mzXMLPath);
		
		// set the scans and the data after the parser has read them
		HashMap<Integer, Scan> scans = new HashMap<>(this.scans);
		// deserialize the current sequence graph
		Deserialize<Fragment> deserialize = new Deserialize<Fragment>();
		graph = deserialize.deserialize(graphPath);
		// Scans must be set on data before the picker is built from it.
		data.setScans(scans);
		
		// The new experiment does not have peaks yet
		// therefore, we use the peak picker to extract the initial peaks for MS1 and MS2 scans
		PeakPicker pick = new PeakPicker(data);
		// Peaks must be picked before annotateScans, because annotatePeaks matches against each
		// scan's peak list.
		pick.pickPeaks();
		
		annotateScans();
	}
	
	public void annotateScans(){
		// We loop over the scans
		for (Integer scanNum : data.getScans().keySet()) {
			Scan scan = data.getScans().get(scanNum);
			// We are only interested in the MS2 scans
			if (scan.getMsLevel() == 2) {
				// Only MS2 scans get an output file; scans of any other level are skipped.
				predictAnnotation(scan);
			} 
		}
	}
	
	/**
	 * Graph level msLevel-1 holds the candidate precursors, so an MS2 scan is matched against
	 * level 1. Each matching node adds a precursor feature, then its child peak features.
	 */
	public void predictAnnotation(Scan scan){
		// initializing prob. score to 0
		double probScore = 0;
		// retrieve all nodes in a given level
		List<Node<Fragment>> levelNodes = graph.getNodes().get(scan.getMsLevel()-1);
		
		// initialze the list of features for the current scan to an empty list
		ScanFeatures scanFeatures = new ScanFeatures();
		GlycanFeature feature = new GlycanFeature();
		
		// for every node in the corresponding level
		for (Node<Fragment> node : levelNodes) {
			
			// If the node mz is within the MS1 ppm tolerance of the
			// precursor mz, then we start checking its children
			if (withinToleranceRange(scan.getPrecursor().getMz(),
					node.getData().getMz(), Settings.MS1TOLERANCE)) {
				// creating another GlycanFeature object
				feature = new GlycanFeature();
				// set its mz to the precursor mz
				feature.setMz(scan.getPrecursor().getMz());
				// set its sequence/name to the node's fragment
				feature.setSequence(node.getData().getSequence());
				// add the current feature to the scan object
				scanFeatures.getFeatures().add(feature);
				probScore = 0;
				
				// If the node is not an end node
				// then we go one level down
				if(node.getChildren().size()!=0){
					// Child peak features go into the same scanFeatures, after their precursor
					// feature.
					probScore = annotatePeaks(node, scan, scanFeatures);
				}
				
				// we set the property of the current feature with the prob. score
				// to the GoG id of the node
				feature.addDoubleProp(node.getData().getGogId(), probScore);
			}
		}
		// Written even when no node matched, giving a file with no features.
		ser.writeSingleScan(scan.getScanNo(), scanFeatures, annotationOutputPath);
	}
	
	/**
	 * 
	 * @param node: A type Node<Fragment> object as retrieved from the
	 *        NewGraph<Fragment> object
	 * @param scan: The scan whose peaks are matched against the node's children
	 * @param scanFeatures: The features of the scan, to which matched peaks are added
	 * @return The probability score: which is scaled by the share of
	 *         the node's children matched by distinct peak mz values
	 */
	public double annotatePeaks(Node<Fragment> node, Scan scan,
			ScanFeatures scanFeatures) {
		
		// Prob. score is calculated per sub-system
		// Prob.Score = summation(Prob(child|parent) * Prob(child) * uniqueness)
		double probScore = 0;
		double probChildGivenParent = 0;
		double probChild = 0;
		double uniquenessWeight = 0;
		// Keys are exact doubles, so a peak matched by several children counts once, while peaks
		// differing only slightly in m/z count separately.
		HashMap<Double, Integer> uniqueFeatureMzs= new HashMap<Double, Integer>();
		
		// new GlycanFeatures object to be added to the scanFeatures object
		GlycanFeature feature = new GlycanFeature();

		// each peak is considered a feature for every child it matches
		for (Edge<Fragment> child : node.getChildren()) {
			for (Peak peak : scan.getPeaklist()) {
				// If mz of child node is within the MSn ppm tolerance of the
				// peak mz, then we take the child as an actual label
				// A peak matched by several children is counted once per child
				if (withinToleranceRange(peak.getMz(),
						child.getDistination().getData().getMz(), Settings.MSNTOLERANCE)) {
					
					// P(child|parent) = f(edge parent->child)/f(parent)
					probChildGivenParent =((double)child.getFrequency()/ node.getFrequency());
					
					// A ratio above 1 means the edge frequency exceeds the parent's; it is only
					// logged and still used in the score.
					if(probChildGivenParent>1){
						// Something is wrong
						System.out.println("probChildGivenParent: " + probChildGivenParent + " parent: " +node.getData().getGogId()+":"+node.getId()+" child: "+ child.getDistination().getData().getSequence()+":"+child.getDistination().getId()+":"+child.getDistination().getFrequency()+":"+ child.getDistination().getData().getMz());
						System.out.println("ParentFreq: " + node.getFrequency() + " childFreq: " + child.getFrequency());
					}
					
					// P(child) = f(edge)/sum of f(edges) of all siblings
					probChild = calculateChildProb(child, node);
					
					// share of the child's frequency that comes through this parent;
					// the more parents share this child, the lower the weight
					uniquenessWeight= (double)child.getFrequency()/child.getDistination().getFrequency(); 

					// Example: parent frequency 10, this edge 4, sibling edges 4 and 6, child node
					// frequency 8. This gives 0.4 * 0.4 * 0.5 = 0.08 for each matching peak.
					probScore += probChildGivenParent * probChild * uniquenessWeight; 
					// we create a feature per possible edge between parent and
					// one of their children
					// therefore, each peak may be considered multiple times as
					// a feature with different labels
					
					feature = new GlycanFeature();
					// we set the feature to the peak mz
					feature.setMz(peak.getMz());
					// and the fragment/node name to the child fragment name
					feature.setSequence(child.getDistination().getData().getSequence());
					// track the distinct mz values that were matched
					uniqueFeatureMzs.put(feature.getMz(), 1);
					
					scanFeatures.getFeatures().add(feature);
				}
			}
		}
		// Here we will be multiplying by (#_different_labels/exp_#_labels)
		probScore*= (double)uniqueFeatureMzs.keySet().size()/node.getChildren().size();

		// A score above 1 is only logged, not clamped.
		if(probScore>1){
			System.out.println("**syntax error: Score > 1**");
		}
		
		return probScore;
	}
	/*
	 * Frequency of the child node over the total frequency of the distinct
	 * children with the same mz under all nodes sharing the parent's mz
	 */
	public double calculateChildProbTech1(Edge<Fragment> child, Node<Fragment> parent){
		
		// Get the mz of child
		double childMz = child.getDistination().getData().getMz();
		
		// get all nodes on the level of parent node
		int otherNodesTotal = 0;
		HashMap<Integer, Integer> uniqueMz = new HashMap<>();
		// m/z values are compared with ==, so only identical doubles are grouped. uniqueMz is
		// keyed by child node id, so a child reached from several same-m/z parents is added once.
		List<Node<Fragment>> nodesAtParentLevel = graph.getNodes().get(parent.getLevel());
		for (Node<Fragment> n : nodesAtParentLevel) {
			// only nodes with the same mz as the parent (including the parent itself)
			if(n.getData().getMz()==parent.getData().getMz()){
				for(Edge<Fragment> edge : n.getChildren()){
					// we only include the edge if the child has the same mz,
					// adding the frequency of each distinct child id once
					if(edge.getDistination().getData().getMz() == childMz
							&& uniqueMz.get(edge.getDistination().getId()) == null  ){
						otherNodesTotal+=edge.getDistination().getFrequency();
						uniqueMz.put(edge.getDistination().getId(), 1);
					}					
				}
			}
		}
		
		// Zero when no matching child is found, giving Infinity or NaN.
		return (double)child.getDistination().getFrequency()/otherNodesTotal;
	}
	
	public double calculateChildProb(Edge<Fragment> child, Node<Fragment> parent){
		// the prob. of a child is its edge frequency over the sum of the
		// edge frequencies of all children of the parent
		double siblingsTotal=0;
		for (Edge<Fragment> sibling : parent.getChildren()){
			siblingsTotal += sibling.getFrequency();
		}
		// For sibling edges 4 and 6, the child with edge 4 gets 0.4. If all sibling frequencies
		// are zero, the result is NaN.
		return child.getFrequency()/siblingsTotal;
	}

	
	/**
	 * @return the scans
	 */
	public TreeMap<Integer, Scan> getScans() {
		return scans;
	}

	/**
	 * @param scans
	 *            the scans to set
	 */
	public void setScans(TreeMap<Integer, Scan> scans) {
		this.scans = scans;
	}
	
	/**
	 * Determines if two mz values are within a certain tolerance range using
	 * the PPM equation.
	 * 
	 * @param peakMz
	 *            -- the mz value of a peak.
	 * @param nodeMz
	 *            -- the mz value of a node.
	 * @param tolerance
	 *            -- the tolerance range value.
	 * @return Returns true if difference is within a certain tolerance range,
	 *         otherwise returns false.
	 */
	public boolean withinToleranceRange(double peakMz, double nodeMz,
			double tolerance) {
		// Calculating the target tolerance range around the current peak mz
		double targetTolerance = (tolerance / 1000000) * peakMz;
			
		// The window is scaled by peakMz only: 10 ppm at 1000 gives 0.01, so swapping the two m/z
		// arguments can change the result.
		if (Math.abs(peakMz-nodeMz) <= targetTolerance) {
			return true;
		}
		return false;

	}

	

}
