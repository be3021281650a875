package edu.uga.cs.pgmhd.ms.learning;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.Graph;
import edu.uga.cs.pgmhd.om.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Builds a leveled graph from annotated scans. Nodes are grouped per level, then per exact
 * precursor m/z, and m/z values are compared with exact double equality.
 */
public class GraphLearner {
	/*To learn the structure of the graph 
	 * we need to know the assignments (link between scans and glycans)
	 * and precursors information*/
	
	
	
	//the graph type
	private Graph<Fragment> graph;
	/**
	 * Current parent: set in learnTheStructure, then passed to addChildren for the same scan.
	 */
	private Node<Fragment> node;
	private Edge<Fragment> edge;
	//well as for precursors ions we need to link those
	//ions that are actually the glycan itself
	
	//the reason we need a hash map is in case the ms data does not
	//have a precursor mz value, then we wont get the
	//precursor ion annotated 
	private HashMap<Double, GlycanFeature> precursors = new HashMap<Double, GlycanFeature>();
	/**
	 * Replaced for every scan. addChildren and the check method read it, so they must run after
	 * getScanPeaks for that scan.
	 */
	private HashMap<Integer, Peak> scanPeaks = new HashMap<Integer, Peak>();
	
	public GraphLearner(Graph<Fragment> graph){
		this.graph = graph;
	}
	
	   public Edge getEdge(){
		   return edge;
	   }
	   
	   public void setEdge(Edge edge){
		   this.edge = edge;
	   }
	
	 public Graph getGraph(){
		 return graph;
	 }
	 
	 public void setGraph(Graph graph){
		 this.graph = graph;
	 }
	 
	 public Node<Fragment> getNode(){
		 return node;
	 }
	 
	 public void setNode(Node<Fragment> node){
		 this.node = node;
	 }
	  
	/**
	 * For each annotated scan, finds or creates its parent at msLevel - 1, then attaches the
	 * scan's features as children of that parent.
	 */
	public void learnTheStructure(GlycanScansAnnotation gsa, Data data){
		            
			//the scan peak and the list of features matched
			//to that scan peak
			//this key value pair gives the parentage between scan and
			//features
			//each glycan scans annotation is one branch
			//starting the first root
			List<GlycanFeature> features = null;
			GlycanFeature precursor = null;
			//for every scan
			for(Integer scanIndex: gsa.getScanAnnotations().keySet()){
				//get all the peaks in the entire scan

				scanPeaks = getScanPeaks(scanIndex, data);
				// An MS2 scan gives parent level 1; an MS3 scan gives level 2.
				int parentLevel = data.getScans().get(scanIndex).getMsLevel() - 1;
				//all the features matched to that scan
				//this becomes how the tree is built
				features = gsa.getScanAnnotations().get(scanIndex);
				
				//the precursor m/z value of the scan
				double mz = data.getScans().get(scanIndex).getPrecursor().getMz();
				
				//check if the parent will match the mz
				boolean exists = false;
				
				HashMap<Double, List<Node<Fragment>>> parentLevelNodes = graph.getNodes().get(parentLevel);
				if(parentLevelNodes != null){
					List<Node<Fragment>> nodesWithSameMz = parentLevelNodes.get(mz);
					if(nodesWithSameMz != null){
						 // The precursor must already have been recorded by addChildren for an
						 // earlier scan, so scan order matters for deeper levels.
						 precursor = precursors.get(mz);
						 for(Node<Fragment> node: nodesWithSameMz){
							// Level-1 parents must match on m/z and glycan id; deeper parents must
							// match on m/z and the precursor's sequence.
							if(parentLevel == 1){
							   //check the parent node has the same mass and same glycanId
						       if(node.getData().getMz() == mz && node.getData().getGogId().equals(gsa.getGlycanId())){
								   // There is no break, so every matching node is incremented and
								   // this.node ends up as the last match.
								   node.setFrequency(node.getFrequency() + 1);
								   this.node = node;
								   exists = true;
							   } 
							}
							else{
								if(node.getData().getMz() == mz && node.getData().getSequence().equals(precursor.getSequence())){
									node.setFrequency(node.getFrequency() + 1);
									this.node = node;
									exists = true;
								}
							}
					   }
					}
				}
				//Case we couldn't find a root for the current glycan
				if(!exists){
					  // Only level-1 roots are created here.
					  if(parentLevel == 1){
						//create a new node and set values
						this.node = new Node<Fragment>();
					    Fragment f = new Fragment();
					    if(parentLevel == 1)
					     f.setGogId(gsa.getGlycanId());
					    else
					     f.setSequence(precursor.getSequence());
					    f.setMz(mz);
					    this.node.setData(f);
					    this.node.setFrequency(1);
					    // The id is currentIndex + 1; each insert branch below advances
					    // currentIndex once so the next id differs.
					    this.node.setId(graph.getCurrentIndex() + 1);
					    this.node.setLevel(parentLevel);
					    // Roots have a null parent list.
					    this.node.setParents(null);
					     //check if a root with the same mz value has been seen before
					     //check if a list exists with the corresponding mz value
					     if(parentLevelNodes == null){
					       //if not create a list and include that new node
					         List<Node<Fragment>> nodes = new ArrayList<Node<Fragment>>();
					         nodes.add(this.node);
					         HashMap<Double, List<Node<Fragment>>> level1 = new HashMap<Double, List<Node<Fragment>>>();
					         level1.put(mz, nodes);
					         graph.getNodes().put(parentLevel, level1);
					         //increment current index;
					         graph.setCurrentIndex(graph.getCurrentIndex() + 1);
					       }
					       else if(parentLevelNodes.get(mz) == null){
					    	 //check it by mz value
					    	 List<Node<Fragment>> nodes = new ArrayList<Node<Fragment>>();
						     nodes.add(this.node);
						     graph.getNodes().get(parentLevel).put(mz, nodes);
						     //increment current index;
						     graph.setCurrentIndex(graph.getCurrentIndex() + 1);
						      
							}
							//else just add the node to the list
							else{
								graph.getNodes().get(parentLevel).get(mz).add(this.node);
								//increment current index;
							    graph.setCurrentIndex(graph.getCurrentIndex() + 1);
							}
						  }
						  // A deeper scan whose parent is not in the graph has nowhere to attach.
						  else continue;
						  
					 }
					  // addChildren runs whether the parent was found or newly created.
					  exists = false;
					  //t my knowledge the current root node
					  //should be a non-null 
					  addChildren(this.node, features, gsa, data);
					  
				}
			 }
	
	  /**
	   * Maps peak id to peak for one scan. A repeated id keeps the last peak.
	   */
	  public HashMap<Integer, Peak> getScanPeaks(int scanNo, Data data){
		  HashMap<Integer, Peak> scanPeaks = new HashMap<Integer, Peak>();
		  Scan scan = data.getScans().get(scanNo);
		  
		  //for every peak added peak to map
		   for(Peak peak: scan.getPeaklist()){
			    scanPeaks.put(peak.getId(), peak);
		   }
		  return scanPeaks;
	  }
	  
	  /**
	   * A feature's first peak id locates its peak in this scan, and that peak's m/z becomes the
	   * child's m/z. Precursor features are stored so a later scan one level deeper can take its
	   * parent sequence from them.
	   */
	  public void addChildren(Node<Fragment> parent, List<GlycanFeature> features, GlycanScansAnnotation gsa, Data data){
		  //get the level of the parent nodes and add 1
		  int currentLevel = parent.getLevel() + 1;
		  boolean exists = false;
		  Edge<Fragment> edge = null;
		  for(GlycanFeature feature: features){
			  //get the peak value
			  //scanPeaks contain the set of all peaks in the ms scan
			  //that this glycan feature belongs to
			   if(scanPeaks.get(feature.getPeaks().get(0)).getIsPrecursor()){
				   //Case this feature is a precursor store it in the hash value
				   precursors.put(scanPeaks.get(feature.getPeaks().get(0)).getMz(), feature);
			   }
			  
			   exists = false;
			   // An existing child edge matches on sequence and exact m/z; the first match wins.
			   if(parent.getChildren() != null){
				     //check if it exists or not to increase its frequency
				     for(Edge<Fragment> e: parent.getChildren()){
				    	 //check if the edge is to the same sequences and that the distination
				    	 //nodes have been seen at the same depth of the glycan sequences and that they have 
				    	 //same mz values
				    	 if(e.getDistination().getData().getSequence().equals(feature.getSequence())
				    	    && e.getDistination().getData().getMz() == scanPeaks.get(feature.getPeaks().get(0)).getMz()){
				    	    //increase the frequency of progenation
				    		exists = true;
				    		edge = e;
				    		break;
				    	 }
				     }
			   }
				    // A fragment seen again under the same parent raises the edge and node counts
				    // instead of adding an edge.
				    if(exists){
				    	//increase the frequency of both the node and the edge
				    	edge.setFrequency(edge.getFrequency() + 1);
				    	edge.getDistination().setFrequency(edge.getDistination().getFrequency() + 1);
				    	continue;
				    }
				    else{
				    	//check by level and by sequence if the sequence is the same
				    	///then it is not different node just a nother parent
				    	//add the children
				    	//add the children either in case the root node is not present for the fragment
				    	//or if the grand children is not present in the list of children of the parent
				    	checkNodesAtCurrentLevelAndAddIfNotExists(currentLevel, feature, parent);
				    	//here it wil be added to the already existing root nodes
				    	
				    }
		  
		  }
	   }
	  
	  /**
	   * Reuses a node at this level with the same m/z bucket and sequence, adding only an edge and
	   * a parent link, so a node can have several parents. Otherwise a new node is created.
	   */
	  public void checkNodesAtCurrentLevelAndAddIfNotExists(int currentLevel, GlycanFeature feature, Node<Fragment> parent){
		    boolean exists = false;
		    //get list of all nodes at the current level of depth
		    if(graph.getNodes().get(currentLevel) != null && graph.getNodes().get(currentLevel).get(scanPeaks.get(feature.getPeaks().get(0)).getMz()) != null){
		    	//get the list of all nodes with the same mz value
		        //now iterate through them
		        for(Node<Fragment> node: graph.getNodes().get(currentLevel).get(scanPeaks.get(feature.getPeaks().get(0)).getMz())){
		        	//check if the node has the same sequence
		        	if(node.getData().getSequence().equals(feature.getSequence())){
		        	    //create a new edge
		        		Edge<Fragment> edge = new Edge<Fragment>();
		        		edge.setDistination(node);
		        		edge.setFrequency(1);
		        		edge.setId(graph.getCurrentIndex() + 1);
		        		graph.setCurrentIndex(graph.getCurrentIndex() + 1);
		        		node.getParents().add(parent);
		        		parent.getChildren().add(edge);
		        		exists = true;
		        		break;
		        	}
		         }
		      }
		    if (!exists){
		    	//if the node was not found add this node
		    	Node<Fragment> node = new Node<Fragment>();
		    	Fragment f = new Fragment();
		    	f.setMz(scanPeaks.get(feature.getPeaks().get(0)).getMz());
		    	f.setSequence(feature.getSequence());
		    	node.setData(f);
		    	node.setFrequency(1);
		    	node.setLevel(currentLevel);
		    	node.setId(graph.getCurrentIndex() + 1);
		    	node.getParents().add(parent);
		    	
		    	//add edge
		    	Edge<Fragment> edge = new Edge<Fragment>();
		    	edge.setDistination(node);
		    	edge.setFrequency(1);
		    	edge.setId(graph.getCurrentIndex() + 1);
		    	graph.setCurrentIndex(graph.getCurrentIndex() + 1);
		    	
		    	//add edge to parent
		    	parent.getChildren().add(edge);
		    	
		    	// Same three cases as for roots: new level, new m/z bucket, or existing bucket.
		    	if(graph.getNodes().get(currentLevel) == null){
		    		 HashMap<Double, List<Node<Fragment>>> levelNodes = new HashMap<Double, List<Node<Fragment>>>();
		    		 List<Node<Fragment>> nodes = new ArrayList<Node<Fragment>>();
		    		 nodes.add(node);
		    		 levelNodes.put(node.getData().getMz(), nodes);
		    		 graph.getNodes().put(currentLevel, levelNodes);
		    	}
		    	else if (graph.getNodes().get(currentLevel).get(scanPeaks.get(feature.getPeaks().get(0)).getMz()) == null){
		    		 List<Node<Fragment>> nodes = new ArrayList<Node<Fragment>>();
		    		 nodes.add(node);
		    		 graph.getNodes().get(currentLevel).put(node.getData().getMz(), nodes);
		    	}
		    	else{
		    		graph.getNodes().get(currentLevel).get(scanPeaks.get(feature.getPeaks().get(0)).getMz()).add(node);
		    	}
		    }
		  }
}
