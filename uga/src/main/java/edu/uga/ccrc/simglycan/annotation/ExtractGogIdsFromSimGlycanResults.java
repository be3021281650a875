package edu.uga.ccrc.simglycan.annotation;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Reads the last sheet of a SimGlycan export into two inverse maps, scan number to glycan ids and
 * glycan id to scan numbers.
 */
public class ExtractGogIdsFromSimGlycanResults {

	// scanToGlycans will store the list of all glycans per scan
	private HashMap<Integer, List<String>> scanToGlycans = new HashMap<>();
	// glycanToScans will store the list of all scans per glycan
	// Remember, each scan may have several glycans
	private HashMap<String, List<Integer>> glycanToScans = new HashMap<>();
	// The position of the Glycan ID in the excel sheet
	private static int GOGID_CELL_NUM = 13;
	
	public static void main(String[] args) {
		
		ExtractGogIdsFromSimGlycanResults tester = new ExtractGogIdsFromSimGlycanResults();
		
		tester.getSimGlycanAnnotationsPerScan("./xls/9out.xls");	
	}
	
	/**
	 * Results accumulate across calls because the maps are never cleared, and a repeated row adds
	 * a duplicate entry. On an exception the maps keep whatever rows were read before it.
	 */
	public void getSimGlycanAnnotationsPerScan(String excelPath){
		try (InputStream inp = new FileInputStream(excelPath);
				Workbook wb = WorkbookFactory.create(inp)) {
			// Only the last sheet is read; earlier sheets are ignored.
			Sheet sheet = wb.getSheetAt(wb.getNumberOfSheets()-1);
			Row row;
			
			for(Iterator<Row> rit=sheet.iterator();rit.hasNext();){
				row=rit.next();
				// skip rows without a Glycan ID

				if((row.getCell(GOGID_CELL_NUM))==null || (row.getCell(GOGID_CELL_NUM).getStringCellValue().isEmpty())){
					continue;
				}
				// skip the header row
				if(row.getCell(GOGID_CELL_NUM).getStringCellValue().equals("Glycan ID")){
					continue;
				}
				
// ** Extracting the list of all glycans per scan**
				// If we already had retrieved some glycans for the current scan
				if (scanToGlycans.get((int)row.getCell(0).getNumericCellValue()) != null) {
					scanToGlycans.get((int)row.getCell(0).getNumericCellValue()).add(row.getCell(GOGID_CELL_NUM).getStringCellValue());
				} else {
					// If it's the first time to retrieve glycans for the current scan
					ArrayList<String> gogs = new ArrayList<String>();
					gogs.add(row.getCell(GOGID_CELL_NUM).getStringCellValue());
					scanToGlycans.put((int)row.getCell(0).getNumericCellValue(), gogs);
				}
				
// ** Extracting the list of all scans per glycan**						
				// Do we already have scans for the current glycan?
				if (glycanToScans.get(row.getCell(GOGID_CELL_NUM).getStringCellValue()) != null) {
					glycanToScans.get(row.getCell(GOGID_CELL_NUM).getStringCellValue()).add((int)row.getCell(0).getNumericCellValue());
				} else {
					// It's the first time to retrieve scans for the current glycan
					ArrayList<Integer> scanIds = new ArrayList<Integer>();
					scanIds.add((int)row.getCell(0).getNumericCellValue());
					glycanToScans.put(row.getCell(GOGID_CELL_NUM).getStringCellValue(), scanIds);
				}
			}
			for(Integer key : scanToGlycans.keySet()){
				for (String gog : scanToGlycans.get(key)) {
					System.out.println("scanId: " + key + " GOG: " + gog);
				}
			}
			System.out.println("Now glycan to scans: ");
			for(String key : glycanToScans.keySet()){
				for (Integer scanId : glycanToScans.get(key)) {
					System.out.println("GOG: " + key + " scanId: " + scanId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the scanToGlycans
	 */
	public HashMap<Integer, List<String>> getScanToGlycans() {
		// Returns the live map, so callers' changes affect this object.
		return scanToGlycans;
	}

	/**
	 * @param scanToGlycans the scanToGlycans to set
	 */
	public void setScanToGlycans(HashMap<Integer, List<String>> scanToGlycans) {
		this.scanToGlycans = scanToGlycans;
	}

	/**
	 * @return the glycanToScans
	 */
	public HashMap<String, List<Integer>> getGlycanToScans() {
		return glycanToScans;
	}

	/**
	 * @param glycanToScans the glycanToScans to set
	 */
	public void setGlycanToScans(HashMap<String, List<Integer>> glycanToScans) {
		this.glycanToScans = glycanToScans;
	}	
}
