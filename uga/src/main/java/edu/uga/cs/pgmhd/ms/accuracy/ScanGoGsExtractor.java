package edu.uga.cs.pgmhd.ms.accuracy;

import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;

import java.util.Comparator;

public class ScanGoGsExtractor {

	/**
	 * Orders glycan features by their glycan score, highest first. The score is the value of the
	 * feature's first double property, whose key is the glycan id.
	 */
	public static class GlycanFeatureComparator implements Comparator<GlycanFeature> {

		public int compare(GlycanFeature first, GlycanFeature second) {
			return Double.compare(score(second), score(first));
		}

		private double score(GlycanFeature feature) {
			return feature.getDoubleProp().values().iterator().next();
		}
	}
}
