/*
 * Filters the peaks of every scan in a Data object in place, keeping only peaks whose intensity is
 * strictly above the static CUTTOFF. pickPeaks gives each scan a newly built list of the kept
 * peaks.
 */
package edu.uga.cs.pgmhd.ms.preprocessing;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeakPicker {
	private List<Peak> selectedPeaks = null;
	private Data data = null;
	private HashMap<Integer, Scan> selectedScans = new HashMap<Integer, Scan>();
	public static double CUTTOFF = 100;
	public PeakPicker(Data data) {
		this.data = data;
	}

	public void pickPeaks() {
		for (Integer index : data.getScans().keySet()) {
			Scan tempScan = data.getScans().get(index);
			// A fresh list is created per scan so scans never share one peak list.
			selectedPeaks = new ArrayList<Peak>();
			for (Peak peak : tempScan.getPeaklist()) {
				// Strict comparison: with CUTTOFF 100, a peak of intensity exactly 100 is dropped.
				if (peak.getIntensity() > CUTTOFF) {
					selectedPeaks.add(peak);
				}
			}
			tempScan.setPeaklist(selectedPeaks);
		}
	}
}
