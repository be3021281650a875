/*
 * Loads a PGM-HD graph from XML with JAXB and rebuilds its per-level node index, and also reads
 * one scan's features from a per-scan XML file. deserialize unmarshals a NewGraph whose XML holds
 * only root nodes, with the other nodes reachable through edge destinations. It then calls
 * buildGraph, which walks downward depth-first and appends each visited node to its level's list
 * in graph.getNodes(). Both readers parse through a StAX reader with DTDs and external entities
 * disabled, and both return null when the file is missing or any exception occurs.
 */
package edu.uga.cs.pgmhd.xml.handler;

import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.NewGraph;
import edu.uga.cs.pgmhd.om.Node;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Reads a serialized PGM-HD and rebuilds its per-level node lists
 * recursively.
 * 
 * @param <T>
 * 
 */

public class Deserialize<T> {
	public NewGraph<T> deserialize(String inputPath) {
		try {
			NewGraph<T> outputGraph = null;
			JAXBContext jaxbContext = JAXBContext
					.newInstance(NewGraph.class);
			// Keyed by node id and shared across the whole recursion, so a node reached through
			// several edges is queued only once.
			HashMap<Integer, Node<T>> childrenFilter = new HashMap<Integer, Node<T>>();

			File f = new File(inputPath);
			if (f == null || !f.exists())
				return null;

			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// DTDs and external entities are not resolved
			XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			try (InputStream in = new FileInputStream(f)) {
				XMLStreamReader xmlReader = xmlInputFactory.createXMLStreamReader(in);
				outputGraph = (NewGraph<T>) jaxbUnmarshaller.unmarshal(xmlReader);
			}
			System.out.println(outputGraph.getRoots().size());
			// The nodes map is transient and so is still the empty map from the constructor after
			// unmarshalling; buildGraph fills it starting from the roots.
			buildGraph(outputGraph.getRoots(), outputGraph, childrenFilter);
			return outputGraph;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Recursive step: each node of the list is filed under its level, then its not-yet-seen
	 * children are processed before the next sibling.
	 */
	public void buildGraph(List<Node<T>> roots, NewGraph<T> graph,
			HashMap<Integer, Node<T>> childrenFilter) {
		List<Node<T>> nodes = null;
		List<Node<T>> children = new ArrayList<Node<T>>();
		if (roots == null)
			return;
		for (Node<T> node : roots) {
			// The first node seen at a level creates that level's list; later nodes are appended
			// to it.
			if (graph.getNodes().get(node.getLevel()) == null) {
				nodes = new ArrayList<Node<T>>();
				nodes.add(node);
				graph.getNodes().put(node.getLevel(), nodes);
			} else
				graph.getNodes().get(node.getLevel()).add(node);

			if (node.getChildren().size() != 0) {
				children = new ArrayList<Node<T>>();
				for (Edge<T> edge : node.getChildren()) {
					// Example: if nodes A and B both have edges to node id 7, only the first visit
					// queues node 7; B's edge to it is skipped.
					if (childrenFilter.get(edge.getDistination().getId()) == null) {
						children.add(edge.getDistination());
						childrenFilter.put(edge.getDistination().getId(), edge
								.getDistination());
					}
				}
				buildGraph(children, graph, childrenFilter);
			}
		}
	}

	public ScanFeatures readSingleScan(int scanNo, String path) {
		try {

			// The file name is path followed directly by the scan number and ".xml", so "out/scan"
			// with scan 12 gives "out/scan12.xml"; a directory path needs its trailing separator.
			File f = new File(path + scanNo + ".xml");
			if (f == null || !f.exists())
				return null;
			JAXBContext jaxbContextAnn = JAXBContext
					.newInstance(ScanFeatures.class);
			Unmarshaller unmarshler = jaxbContextAnn.createUnmarshaller();
			// DTDs and external entities are not resolved
			XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			try (InputStream in = new FileInputStream(f)) {
				XMLStreamReader xmlReader = xmlInputFactory.createXMLStreamReader(in);
				ScanFeatures features = (ScanFeatures) unmarshler.unmarshal(xmlReader);
				return features;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
