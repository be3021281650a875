package edu.uga.cs.pgmhd.om;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * A node of a PGM-HD graph: its data (a Fragment in the learned graphs), its level, how often it
 * was seen, the edges to its children and the nodes above it. JAXB writes id, level and freq as
 * attributes, the data as a "data" element and each edge as a "child" element. Parents are not
 * written, since they point back up the graph.
 */
public class Node<T> {
	private int id;
	private int level;
	private int frequency;
	private T data;
	@XmlElement(name = "child")
	private List<Edge<T>> children;
	private List<Node<T>> parents;

	public Node() {
		children = new ArrayList<Edge<T>>();
		parents = new ArrayList<Node<T>>();
	}

	public int getId() {
		return id;
	}

	@XmlAttribute(name = "id")
	public void setId(int id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	@XmlAttribute(name = "level")
	public void setLevel(int level) {
		this.level = level;
	}

	public int getFrequency() {
		return frequency;
	}

	@XmlAttribute(name = "freq")
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public T getData() {
		return data;
	}

	@XmlElement(name = "data")
	public void setData(T data) {
		this.data = data;
	}

	/**
	 * The edges to this node's children, bound through the field as "child".
	 */
	@XmlTransient
	public List<Edge<T>> getChildren() {
		return children;
	}

	@XmlTransient
	public List<Node<T>> getParents() {
		return parents;
	}

	public void setParents(List<Node<T>> parents) {
		this.parents = parents;
	}
}
