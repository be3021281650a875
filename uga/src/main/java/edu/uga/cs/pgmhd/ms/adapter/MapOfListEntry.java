/*
 * Holds one key and node-list pair for JAXB: the Integer key is written as a "level" attribute and
 * the list as repeated elements.
 */
package edu.uga.cs.pgmhd.ms.adapter;

import edu.uga.cs.pgmhd.om.Node;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

public class MapOfListEntry<T> {

	@XmlAttribute(name = "level")
	private Integer key;

	@XmlElement()
	private List<Node<T>> value;
	
	/**
	 * JAXB needs this no-argument constructor to create instances while reading XML.
	 */
	public MapOfListEntry() {
	}

	public MapOfListEntry(Integer key, List<Node<T>> value) {
		this.key = key;
		this.value = value;
	}
	/**
	 * Getters are marked transient so JAXB binds only the annotated fields; otherwise each value
	 * would be mapped twice.
	 */
	@XmlTransient
	public Integer getKey() {
		return key;
	}
    
	public void setKey(Integer key) {
		this.key = key;
	}
    
	@XmlTransient
	public List<Node<T>> getValue() {
		return value;
	}
    
	public void setValue(List<Node<T>> value) {
		this.value = value;
	}
}
