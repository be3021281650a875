/*
 * Writes a PGM-HD graph, or one scan's features, to XML files with JAXB using formatted output.
 * Both methods wrap any failure in a RuntimeException that names the target.
 */
package edu.uga.cs.pgmhd.xml.handler;

import edu.uga.ccrc.simiantools.ms.om.data.ScanFeatures;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.om.NewGraph;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

public class Serialize {

	/**
	 * Extracts the roots of the graph and serializes it into the file.
	 * 
	 * @param graph
	 *            PGM-HD to serialize
	 * @param path
	 *            Output file of data
	 */
	public void serialize(NewGraph<Fragment> graph, String path) {
		try {
			JAXBContext jaxbContextAnn = JAXBContext
					.newInstance(NewGraph.class);
			Marshaller jaxbMarshallerAnn = jaxbContextAnn.createMarshaller();
			jaxbMarshallerAnn.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
					new Boolean(true));
			File output = new File(path);
			// Only the roots list is marshalled, so it is first set to the level-1 node list; if
			// level 1 is absent, roots becomes null and no root elements are written.
			graph.extractRoots();
			jaxbMarshallerAnn.marshal(graph, output);
		} catch (Exception ex) {
			throw new RuntimeException("Could not write the graph to " + path, ex);
		}
	}

	public void writeSingleScan(int scanNo, ScanFeatures features, String path) {
		try {
			JAXBContext jaxbContextAnn = JAXBContext
					.newInstance(ScanFeatures.class);
			Marshaller jaxbMarshallerAnn = jaxbContextAnn.createMarshaller();
			jaxbMarshallerAnn.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,
					new Boolean(true));
			// Uses the same path-plus-scan-number naming that Deserialize.readSingleScan reads
			// back.
			File output = new File(path + scanNo+".xml");
			jaxbMarshallerAnn.marshal(features, output);
		} catch (Exception ex) {
			throw new RuntimeException("Could not write scan " + scanNo + " to " + path, ex);
		}
	}

}
