/*
 * Holds nodes in a two-level map, keyed first by an integer and then by a double, with each entry
 * a list of nodes. It also holds a counter, currentIndex, that starts at 0.
 */
package edu.uga.cs.pgmhd.om;

import java.util.HashMap;
import java.util.List;

public class Graph<T> {
	private HashMap<Integer, HashMap<Double, List<Node<T>>>> nodes;
	private int currentIndex;
	public Graph(){
		nodes = new HashMap<Integer, HashMap<Double, List<Node<T>>>>();
		currentIndex = 0;
	}
	public HashMap<Integer, HashMap<Double, List<Node<T>>>> getNodes() {
		return nodes;
	}

	public void setNodes(HashMap<Integer, HashMap<Double, List<Node<T>>>> nodes) {
		this.nodes = nodes;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
	
}
