/*
 * A directed edge of the PGM-HD graph that points to one destination Node and carries a frequency,
 * an id and a link to a parent Edge. JAXB writes the destination as a "destination" element and
 * the frequency as a "freq" attribute.
 */
package edu.uga.cs.pgmhd.om;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

public class Edge<T> {
	private int frequency;
	@XmlElement(name = "destination")
	private Node<T> distination; // edge connects this node with distination
	private Edge<T> parentEdge;
	private int id;

	/**
	 * The getter is transient, so the destination is bound only through the annotated field and is
	 * not written twice.
	 */
	@XmlTransient
	public Node<T> getDistination() {
		return distination;
	}

	public void setDistination(Node<T> distination) {
		this.distination = distination;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Edge<T> getParentEdge() {
		return parentEdge;
	}

	public void setParentEdge(Edge<T> parentEdge) {
		this.parentEdge = parentEdge;
	}

	public int getFrequency() {
		return frequency;
	}

	@XmlAttribute(name = "freq")
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

}
