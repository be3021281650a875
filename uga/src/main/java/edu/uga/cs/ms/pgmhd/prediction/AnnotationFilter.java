package edu.uga.cs.ms.pgmhd.prediction;

import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Feature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationReader;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationWriter;
import edu.uga.cs.pgmhd.ms.accuracy.ScanGoGsExtractor;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.ms.learning.FileHandler;
import edu.uga.cs.pgmhd.xml.handler.Deserialize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Maps each MS1 peak to its corresponding MS2 scan and keeps
 * selected only the MS1 features whose glycan overlaps with the
 * predicted annotation of that scan.
 */
public class AnnotationFilter {

	/**
	 * Demo run with fixed relative paths and a top-4 threshold.
	 */
	public static void main(String[] args) {

		AnnotationFilter filter = new AnnotationFilter();
		filter.FilterGelatoAnnotation("./annotations/mzxml/9.mzxml",
				"./annotations/zip/9.zip", "./annotations/graphs/8.xml", 4);
	}

	public void FilterGelatoAnnotation(String mzXMLFile, String gelatoFile,
			String sageFile, int threshold) {

		// Inputs that are null, empty or only whitespace stop the run before any file is read. The
		// predictor writes to the same folder that extractAnotation reads, so the two paths must
		// match. threshold is how many features per scan are kept after sorting. Any exception is
		// printed and ends the run.
		try {		// handling input
			if (mzXMLFile == null || mzXMLFile.trim().length() == 0
					|| gelatoFile == null || gelatoFile.trim().length() == 0
					|| sageFile == null || sageFile.trim().length() == 0) {
				System.out.println("One or more parameter has invalid value");
				return;
			}
			// The classifier writes the scan annotations to a temporary
			// folder to be loaded later
			MultiLabelClassifierWithPrecursorCheck predictor = new MultiLabelClassifierWithPrecursorCheck(
					"./tmpSageAnnotation/");
			
			
			// we start generating the annotation for the new file
			predictor.annotateMsExperiment(mzXMLFile, sageFile);
			
			// After generating the annotations, we want the set of all 
			// scans with at least one Glycan
			LinkedHashMap<Integer, List<String>> allSageAnnotations = extractAnotation(threshold);

			// Keep selected only the MS1 features whose glycan was
			// also predicted for their scan
			
			FilterOutirrelevantAnnotations(allSageAnnotations, gelatoFile);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * Called after running the MultiLabelClassifierWithPrecursorCheck
	 * Selects the MS1 features whose glycan was predicted for the MS2 scan
	 * of their peak, unselects the rest and writes them to every MS1 scan
	 */
	public void FilterOutirrelevantAnnotations(LinkedHashMap<Integer, List<String>> allSageAnnotations,
			String gelatoFile) {
		
		// gelatoFile is both read and then written back.
		AnnotationReader reader = new AnnotationReader();
		// loading the annotations of gelato
		Data data = reader.readDataWithoutFeatures(gelatoFile);
		
		// map the MS1 peak ids to their MS2 scan ids
		LinkedHashMap<Integer, Integer> scansMap = scanIdsFromMs1Peaks(data);
		
		// Only the features of scan number 1 are filtered; these same features are later written
		// to every MS1 scan.
		ScanFeatures scan1Fs = reader.readScanAnnotation(gelatoFile, 1);
		HashMap<Integer, GlycanAnnotation> glycanAnnIdsMap = getGlycanAnnotationIds(data);
		
		// Both flags are cleared first, so a feature ends selected only if it matches in this run
		// and earlier manual selections are lost.
		for (Feature feature : scan1Fs.getFeatures()) {
			feature.setManuallySelected(false);
			feature.setSelected(false);
			// We will flag features corresponding to scans which also
			// existed in sage as selected -- the rest will be unselected
			int peakNum = feature.getPeaks().get(0);
			// look up the MS2 scan of the feature's first peak
			Integer scanNum = scansMap.get(peakNum);
			
			// peaks without a matching MS2 scan stay unselected
			if (scanNum == null) {
				continue;
			}
			
			// check if sage list doesn't have this scanId, it means no Glycans were predicted
			if (allSageAnnotations.get(scanNum) == null) {
				continue;
			}
				
			for (String gog : allSageAnnotations.get(scanNum)) {
				// Every feature's annotation id must be present in the data annotations, or this
				// lookup yields null and the call on it throws.
				String featureGogId = glycanAnnIdsMap.get(feature.getAnnotationId()).getGlycanId();
				if(gog.equals(featureGogId)){
					feature.setSelected(true);
				}
			}
		}
		
		AnnotationWriter writer = new AnnotationWriter();
		// Scan 1 is written here and again in the loop if it is MS1.
		writer.writeSingleScanToZipFile(1, scan1Fs, gelatoFile);
		for (Scan scan : data.getScans().values()) {
			if (scan.getMsLevel() == 1) {
				writer.writeSingleScanToZipFile(scan.getScanNo(), scan1Fs, gelatoFile);
			}
		}
			
	}
	
	/*
	 * Collects the top threshold predicted glycans per scan
	 */
	public LinkedHashMap<Integer, List<String>> extractAnotation(
			int threshold) {

		// Every file in the folder must be named as the scan number followed by ".xml"; otherwise
		// indexOf returns -1 and substring or parseInt throws.
		FileHandler handler = new FileHandler();
		Deserialize<Fragment> deserializer = new Deserialize<>();

		LinkedHashMap<Integer, List<String>> scanAnnotations = new LinkedHashMap<Integer, List<String>>();
		
		List<String> fileNames = handler.readFileNames("./tmpSageAnnotation/");

		int scanId;
		for (String fileName : fileNames) {
			scanId = Integer.parseInt(fileName.substring(0,
					fileName.indexOf(".xml")));
			ScanFeatures features = deserializer.readSingleScan(scanId,
					"./tmpSageAnnotation/");

			List<GlycanFeature> glycanFeatures = new ArrayList<>();

			for (Feature feature : features.getFeatures()) {
				GlycanFeature gf = (GlycanFeature) feature;
				// only features carrying a glycan score are considered
				if (gf.getDoubleProp().keySet().size() == 0) {
					continue;
				}
				glycanFeatures.add(gf);
			}

			ScanGoGsExtractor.GlycanFeatureComparator com = new ScanGoGsExtractor.GlycanFeatureComparator();
			Collections.sort(glycanFeatures, com);

			// index counts kept features, so threshold 4 keeps the first four after sorting. A
			// threshold of 0 or less keeps none, and the scan then gets no entry, which
			// FilterOutirrelevantAnnotations treats as no prediction.
			int index = 0;
			for (GlycanFeature feature : glycanFeatures) {
				
				index++;

				if (index > threshold) {
					break;
				}

				if(scanAnnotations.get(scanId) == null){
					ArrayList<String> gogs = new ArrayList<>();
					// Only the first key of each feature's double properties is taken as its
					// glycan id.
					gogs.add(feature.getDoubleProp().keySet().iterator().next());
					scanAnnotations.put(scanId, gogs);
				} else{
					scanAnnotations.get(scanId).add(feature.getDoubleProp().keySet().iterator().next());
				}
				
			}
		}
		return scanAnnotations;
	}

	/*
	 * We retrieve per scan the Glycan IDs annotated to it
	 */
	public LinkedHashMap<Integer, List<String>> getScanAnnotations(String zipFileName) {
		// Builds scan to glycan ids from each annotation's score keys; the same glycan id can
		// appear twice for a scan if two annotations share it. Returns null on any exception.
		try {
			
			AnnotationReader reader = new AnnotationReader();
			Data data = reader.readDataWithoutFeatures(zipFileName);
			
			// Retrieve all the Glycan IDs from the annotations that are part of the data object
			HashMap<Integer, GlycanAnnotation> glycanAnnotationIds = getGlycanAnnotationIds(data);
			
			LinkedHashMap<Integer, List<String>> scanAnnotations = new LinkedHashMap<Integer, List<String>>();
			for (Integer annId : glycanAnnotationIds.keySet()) {
					
				// the scan ids that have a score for the current annotation
				List<Integer> scanIds = getScanIds(glycanAnnotationIds.get(annId), data);

				for (Integer scanId : scanIds) {
					ScanFeatures sf = reader.readScanAnnotation(zipFileName, scanId);
					
					// scanAnnotations maps each scan id to its Glycan IDs
					if(scanAnnotations.get(scanId) == null){
						ArrayList<String> gogs = new ArrayList<>();
						gogs.add(glycanAnnotationIds.get(annId).getGlycanId());
						scanAnnotations.put(scanId, gogs);
					} else{
					
						scanAnnotations.get(scanId).add(glycanAnnotationIds.get(annId).getGlycanId());
					}
				}
			}
			return scanAnnotations;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Every annotation must be a GlycanAnnotation; a repeated id keeps the last one.
	 */
	public HashMap<Integer, GlycanAnnotation> getGlycanAnnotationIds(Data data){
		HashMap<Integer, GlycanAnnotation> glycanAnnIds = new HashMap<Integer, GlycanAnnotation>();
		
		// we iterate through the list of annotations under the data object			
		List<Annotation> annotations = data.getAnnotation();
		for (Annotation ann : annotations) {
			// typecasting the general Annotation object to Glycan Object
			// so that we can track the Glycan Ids
			GlycanAnnotation gan = (GlycanAnnotation) ann;
			glycanAnnIds.put(gan.getId(), gan);
		}
		
		return glycanAnnIds;
	}

	public List<Integer> getScanIds(GlycanAnnotation ann, Data data) {
		List<Integer> ids = new ArrayList<>();
		
		// We parse the list of scans keys and return it
		for(String scanId : ann.getScores().keySet()){
			// A non-numeric score key throws NumberFormatException.
			ids.add(Integer.parseInt(scanId));
		}
		
		return ids;
	}
	
	public LinkedHashMap<Integer, Integer> scanIdsFromMs1Peaks(Data data){
		// sage ids are based on ms2's
		
		
		LinkedHashMap<Integer, Integer> scansMap = new LinkedHashMap<Integer, Integer>();
		
		// for every MS2 scan we check its parent Mz
		// for every MS1 peak, we check if its MZ matches any of the candidate MS2s
		// rounding the values first for a quick check
		List<Peak> scan1Peaks = data.getScans().get(1).getPeaklist();
		// Scan number 1 must exist or the lookup above throws. Masses match when they round to the
		// same integer: 500.4 and 499.6 both give 500, but 500.4 and 500.6 do not. When several
		// MS2 scans match one peak, the one visited last wins.
		for (Scan scan : data.getScans().values()){
			if (scan.getMsLevel() == 2) {
				// iterate through the peaks of MS1
				for (Peak peak : scan1Peaks) {
					// TODO rounding to the closest integer may mismatch close values
					// consider the precursor m/z by the charge
					if (Math.round(peak.getMz()) == Math.round(scan.getPrecursor().getMz())) {
						System.out.println("peak: " + peak.getMz()
								+ " scan: " + scan.getPrecursor().getMz());
						scansMap.put(peak.getId(), scan.getScanNo());
					}
				}
			}
		}
		
		// Print all scans and their corresponding peak-id
		for(Integer peakId : scansMap.keySet()){
			System.out.println("Peak#: " + peakId + " Scan#: " + scansMap.get(peakId));
		}
		
		return scansMap;
	}
}
