/*
 * Holds the payload of one graph node (sequence, m/z and glycan id), which JAXB writes as the
 * attributes "mz", "seq" and "Gog" through the getters. NewGraphLearner sets the glycan id on
 * level-1 nodes and the sequence on deeper ones, so the other one stays null.
 */
package edu.uga.cs.pgmhd.ms.data;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlType (name = "fragment")
public class Fragment{
	private String sequence;
	private double mz;
	private String GogId;
	
	@XmlAttribute(name="mz")
	public double getMz() {
		return mz;
	}
	public void setMz(double mz) {
		this.mz = mz;
	}
	
	@XmlAttribute(name="seq")
	public String getSequence() {
		return sequence;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	
	@XmlAttribute(name="Gog")
	public String getGogId() {
		return GogId;
	}
	public void setGogId(String gogId) {
		GogId = gogId;
	}
	
	
}
