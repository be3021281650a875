/*
 * Trains a fragment graph from glycan annotations. main splits a scan-annotation zip into one XML
 * file per glycan and loads the zip's scan data once. It then passes each glycan file, with that
 * data, to one NewGraphLearner, which grows a shared NewGraph. The graph is printed and serialized
 * to XML at the end. generateXMLFiles must run before readFileNames, since it fills the folder
 * that gets listed.
 */
package edu.uga.cs.pgmhd.ms.learning;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationReader;
import edu.uga.ccrc.simiantools.ms.om.io.xml.AnnotationWriter;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.NewGraph;
import edu.uga.cs.pgmhd.om.Node;
import edu.uga.cs.pgmhd.xml.handler.Serialize;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileHandler {

	/**
	 * Training start: splits ./annotations/zip/8.zip into per-glycan files, learns a graph from
	 * them, prints it and writes it to ./annotations/graphs/8.xml.
	 */
	public static void main(String[] args) {
		FileHandler handler = new FileHandler();
		String glycanFilesPath = "./annotations/glycans/";
		handler.generateXMLFiles("./annotations/zip/8.zip", glycanFilesPath);
		Data data = handler.deSerializeDataObject("./annotations/zip/8.zip");
		NewGraph<Fragment> graph = new NewGraph<Fragment>();
		NewGraphLearner learner = new NewGraphLearner(graph);
		// File order comes from File.listFiles, which does not guarantee an order, so node ids and
		// insertion order can differ between runs.
		for (String fileName : handler.readFileNames(glycanFilesPath)) {
			learner.learnTheStructure(handler.deSerialize(glycanFilesPath, fileName), data);
		}
		handler.printGraph(graph);
		new File("./annotations/graphs/").mkdir();
		new Serialize().serialize(graph, "./annotations/graphs/8.xml");
	}
	
	/**
	 * Prints only the level-1 nodes (glycan id, m/z, frequency) and their direct child edges
	 * (child m/z, edge frequency, child sequence); the totals count just those, and the graph must
	 * already hold a level-1 list.
	 */
	public void printGraph(NewGraph<Fragment> graph){
		
		int totalNumOfNodes = 0;
		int totalNumOFEdges = 0;
		
		//print the level 1 nodes and their children
		
		for (Node<Fragment> node : graph.getNodes().get(1)) {
					System.out.println("\t\t"
							+node.getData().getGogId() + ":"
							+ node.getData().getMz() + ":" + node.getFrequency());
					totalNumOfNodes++;
				for (Edge<Fragment> child : node
						.getChildren()) {
					totalNumOFEdges++;
					System.out.println("\t\t\t" + child.getDistination().getData().getMz()+ ":" + 
							child.getFrequency() + ":" + child.getDistination()
							.getData().getSequence());
				}

			}
		System.out.println("Total number of nodes: " + totalNumOfNodes);
		System.out.println("Total number of edges: " + totalNumOFEdges);
	}
	public void generateXMLFiles(String zipPath, String filesPath){
		AnnotationWriter writer = new AnnotationWriter();
		writer.convertScanAnnotationFilesToGlycanAnnotationFiles(zipPath, filesPath);
	}
	
	public List<String> readFileNames(String path){
		File folder = new File(path);
		File[] listOfFiles = folder.listFiles();
		List<String> fileNames = new ArrayList<String>();
		
		// listFiles returns null when the path is not a readable directory, so the path must
		// exist; subdirectories are skipped.
		for(int i = 0; i < listOfFiles.length; i++){
			if(listOfFiles[i].isFile()){
				fileNames.add(listOfFiles[i].getName());
			}
		}
		return fileNames;		
	}
	
	public GlycanScansAnnotation deSerialize(String path, String fileName){
		
		try{
		AnnotationReader reader = new AnnotationReader();
		
		// Drops the extension before reading, so "G1.xml" becomes "G1". A name without ".xml"
		// makes substring throw; the exception is caught and printed, and the method returns null.
		GlycanScansAnnotation gsa = reader.readglycanAnnotation(path, fileName.substring(0, fileName.indexOf(".xml")));
		return gsa;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
		
		 
	}
	
	public Data deSerializeDataObject(String path){
		
		AnnotationReader reader = new AnnotationReader();
		
		Data data = reader.readDataWithoutFeatures(path);
		// Counts distinct precursor m/z values among MS2 scans, only for the printed message; the
		// map is then dropped and data is returned as read.
		HashMap<Double, Scan> uniqueMz = new HashMap<Double, Scan>();
		for(Scan scan: data.getScans().values()){
			if(scan.getMsLevel() == 2){
				uniqueMz.put(scan.getPrecursor().getMz(), scan);
				
			}
		}
		System.out.println("unique mz: " + uniqueMz.keySet().size());
		return data;
	}

}
