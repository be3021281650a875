package edu.uga.cs.pgmhd.om;

import edu.uga.cs.pgmhd.ms.data.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlTransient;

/**
 * 
 * PGM-HD graph that is serialized to XML with JAXB. The graph is the XML root
 * element "pgmhd" carrying the currentIndex attribute; its root nodes are
 * written as "root" elements, and the remaining nodes are reached through the
 * "destination" elements of the edges.
 * 
 */
@XmlRootElement(name = "pgmhd")
@XmlSeeAlso(Fragment.class)
public class NewGraph<T> {
	/**
	 * All nodes of the graph, grouped by level.
	 */
	@XmlTransient
	private HashMap<Integer, List<Node<T>>> nodes;
	/**
	 * Only roots are written. Every other node must be reachable from a root through edge
	 * destinations to survive a round trip.
	 */
	@XmlElement(name = "root")
	private List<Node<T>> roots;
	@XmlTransient
	private int currentIndex;

	public NewGraph() {
		nodes = new HashMap<Integer, List<Node<T>>>();
		roots = new ArrayList<Node<T>>();
	}

	/**
	 * The level map is not serialized. Deserialize rebuilds it from the roots.
	 */
	@XmlTransient
	public HashMap<Integer, List<Node<T>>> getNodes() {
		return nodes;
	}

	public void setNodes(HashMap<Integer, List<Node<T>>> nodes) {
		this.nodes = nodes;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	@XmlAttribute(name = "currentIndex")
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	@XmlTransient
	public List<Node<T>> getRoots() {
		return roots;
	}

	public void setRoots(List<Node<T>> roots) {
		this.roots = roots;
	}

	/**
	 * Roots become the level-1 list itself, not a copy. With no level-1 nodes, roots becomes null
	 * and no root is written.
	 */
	public void extractRoots() {
		roots = nodes.get(1);
	}
}
