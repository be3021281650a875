package edu.uga.ccrc.simglycan.annotation;

import edu.uga.ccrc.simiantools.ms.om.data.Annotation;
import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Feature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationReader;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Writes one GlycanScansAnnotation per glycan annotation in the zip, keeping only the scans
 * SimGlycan listed for that annotation's glycan id.
 */
public class ConvertToGlycanFilesAndMatchWithSimGlycan {
	
	/**
	 * Any exception ends the whole run and is only printed; files written for earlier glycans
	 * remain.
	 */
	public void convertScanAnnotationFilesToGlycanAnnotationFiles(String zipFileName, String simGlycanAnnPath, String outputPath){
		
		try {
			
			AnnotationReader reader = new AnnotationReader();
			AnnotationWriter writer = new AnnotationWriter();
			Data data = reader.readDataWithoutFeatures(zipFileName);
			ExtractGogIdsFromSimGlycanResults simResults = new ExtractGogIdsFromSimGlycanResults();
			simResults.getSimGlycanAnnotationsPerScan(simGlycanAnnPath);
			HashMap<String, List<Integer>> glycanToScans = simResults.getGlycanToScans();
			
			// Retrieve all the Glycan IDs from the annotations that are part of the data object
			HashMap<Integer, GlycanAnnotation> glycanAnnotationIds = getGlycanAnnotationIds(data);
			// For every annotation obtained, we create a GlycanScansAnnotation file
			for (Integer annId : glycanAnnotationIds.keySet()) {
				
				System.out.println("Now Processing Glycan " + glycanAnnotationIds.get(annId).getGlycanId());
				
				// the scan ids for which SimGlycan predicted the current glycan
				List<Integer> scanIds = glycanToScans.get(glycanAnnotationIds.get(annId).getGlycanId());
				// In case SimGlycan had no predictions for the annId
				if (scanIds == null) {
					// An annotation whose glycan id never appears in the SimGlycan sheet produces
					// no output file.
					continue;
				}
				// glycanScansAnnotations stores the list of all annotations for a specific
				// Glycan from all the Scans for which it is a top-scoring Glycan
				GlycanScansAnnotation gsa = new GlycanScansAnnotation();
				gsa.setAnnotationId(annId);
				gsa.setGlycanId(glycanAnnotationIds.get(annId).getGlycanId());
				for (Integer scanId : scanIds) {
					// read the features annotated in the current scan
					ScanFeatures sf = reader.readScanAnnotation(zipFileName, scanId);
					if(sf == null)
						continue;
					
					List<GlycanFeature> glycanFeatures = new ArrayList<>();
					for (Feature feature : sf.getFeatures()) {
						// Every feature in the scan must be a GlycanFeature; any other type throws
						// and stops all remaining glycans.
						GlycanFeature f = (GlycanFeature) feature;
						if (f.getAnnotationId().equals(annId)) {
							glycanFeatures.add(f);
						}
					}
					// A scan with no feature for this annotation is still recorded, with an empty
					// list.
					gsa.getScanAnnotations().put(scanId, glycanFeatures);
				}
				System.out.println("Now done Glycan " + glycanAnnotationIds.get(annId).getGlycanId());
				File output = new File(outputPath);
				// mkdir creates only the last path level and its result is ignored.
				output.mkdir();
				writer.writeAnnotationsPerGlycan(gsa, outputPath);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every annotation must be a GlycanAnnotation; if two share an id, the later one replaces the
	 * earlier.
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
	
	public List<Integer> getScanIds(GlycanAnnotation ann){
		List<Integer> ids = new ArrayList<>();
		
		// We parse the list of scans keys and return it
		for(String scanId : ann.getScores().keySet()){
			// Score keys are scan numbers held as strings; a non-numeric key throws
			// NumberFormatException.
			ids.add(Integer.parseInt(scanId));
		}
		
		return ids;
	}

}
