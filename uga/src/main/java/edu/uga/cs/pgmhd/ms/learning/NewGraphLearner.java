package edu.uga.cs.pgmhd.ms.learning;

import edu.uga.ccrc.simiantools.ms.om.data.Data;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanFeature;
import edu.uga.ccrc.simiantools.ms.om.data.GlycanScansAnnotation;
import edu.uga.ccrc.simiantools.ms.om.data.Peak;
import edu.uga.ccrc.simiantools.ms.om.data.Scan;
import edu.uga.cs.pgmhd.ms.data.Fragment;
import edu.uga.cs.pgmhd.ms.preprocessing.Settings;
import edu.uga.cs.pgmhd.om.Edge;
import edu.uga.cs.pgmhd.om.NewGraph;
import edu.uga.cs.pgmhd.om.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Like GraphLearner, but each level is a flat list and m/z is compared within a ppm tolerance.
 * Precursors are keyed by m/z rounded to a whole number.
 */
public class NewGraphLearner {
	/*To learn the structure of the graph 
	 * we need to know the assignments (linking between scans and glycans
	 * and precursors information)*/
	
	
	
	//the graph type
	private NewGraph<Fragment> graph;
	private Node<Fragment> node;
	private Edge<Fragment> edge;
	//well as for precursors ions we need to link those
	//ions that are actually the glycan itself
	
	//the reason we need a hash map is in case the ms data does not
	//have a precursor mz value, then we wont get the
	//precursor ion annotated
	//keyed by the rounded precursor m/z value
	private HashMap<Long, GlycanFeature> precursors = new HashMap<Long,GlycanFeature>();
	private HashMap<Integer, Peak> scanPeaks = new HashMap<Integer, Peak>();
	
	public NewGraphLearner(NewGraph<Fragment> graph){
		this.graph = graph;
	}
	
	   public Edge getEdge(){
		   return edge;
	   }
	   
	   public void setEdge(Edge edge){
		   this.edge = edge;
	   }
	
	 public NewGraph getGraph(){
		 return graph;
	 }
	 
	 public void setGraph(NewGraph graph){
		 this.graph = graph;
	 }
	 
	 public Node<Fragment> getNode(){
		 return node;
	 }
	 
	 public void setNode(Node<Fragment> node){
		 this.node = node;
	 }
	  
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
				int parentLevel = data.getScans().get(scanIndex).getMsLevel() - 1;
				//all the features matched to that scan
				//this becomes how the tree is built
				features = gsa.getScanAnnotations().get(scanIndex);
				// A scan with no feature list is skipped.
				if(features == null){
					continue;
				}
				//the precursor m/z value of the scan
				double mz = data.getScans().get(scanIndex).getPrecursor().getMz();
				
				//check if the parent will match the mz
				boolean exists = false;
				
				List<Node<Fragment>> parentLevelNodes = graph.getNodes().get(parentLevel);
				if(parentLevelNodes != null){
						 precursor = precursors.get(Math.round(mz));
						 // A deeper scan whose precursor was never recorded as a feature is
						 // skipped, because its parent sequence is unknown.
						 if(parentLevel != 1 && precursor == null){
							 continue;
						 }	 
					
						 for(Node<Fragment> node: parentLevelNodes){
							if(parentLevel == 1){
							   //check the parent node has the same mass and same glycanId
						       if(withinToleranceRange(node.getData().getMz(), mz, Settings.MS1TOLERANCE) 
						    		   && node.getData().getGogId().equals(gsa.getGlycanId())){
								   node.setFrequency(node.getFrequency() + 1);
								   this.node = node;
								   exists = true;
								   break;
							   } 
							}
							else{
								if(withinToleranceRange(node.getData().getMz(), mz , Settings.MSNTOLERANCE)
										 && node.getData().getSequence().equals(precursor.getSequence())){
									// Deeper parents are not counted here; their count rises where
									// they are attached as children.
									this.node = node;
									exists = true;
									break;
								}
							}
					   }
					}
				
				
				//Case we couldn't find a root for the current glycan
				if(!exists){
						//create a new node and set values
						this.node = new Node<Fragment>();
					    Fragment f = new Fragment();
					    if(parentLevel == 1)
					     f.setGogId(gsa.getGlycanId());
					    else{
					     // Looked up again because the branch above is skipped when the level has
					     // no list yet.
					     precursor = precursors.get(Math.round(mz));
						 if(precursor == null){
							 continue;
						 }
					     f.setSequence(precursor.getSequence());
					    }
					    f.setMz(mz);
					    this.node.setData(f);
					    this.node.setFrequency(1);
					    this.node.setId(graph.getCurrentIndex() + 1);
					    this.node.setLevel(parentLevel);
					    // Parents created here have a null parent list and no incoming edge.
					    this.node.setParents(null);
					     //check if a list exists for this level
					     if(parentLevelNodes == null){
					       //if not create a list and include that new node
					         List<Node<Fragment>> nodes = new ArrayList<Node<Fragment>>();
					         nodes.add(this.node);
					         graph.getNodes().put(parentLevel, nodes);
					         //increment current index;
					         graph.setCurrentIndex(graph.getCurrentIndex() + 1);
					       }
							//else just add the node to the list
						       else{
								graph.getNodes().get(parentLevel).add(this.node);
								//increment current index;
							    graph.setCurrentIndex(graph.getCurrentIndex() + 1);
							}
						  
					 }
				
				
					  exists = false;
					  //t my knowledge the current root node
					  //should be a non-null 
					  
					  addChildren(this.node, features, gsa, data);
					  
				}
			 }
	
	  /**
	   * Tolerance is in ppm of the first argument. With 10 ppm and peakMz 1000, differences up to
	   * 0.01 pass. Callers pass the two values in different orders.
	   */
	  public boolean withinToleranceRange(double peakMz, double nodeMz, double tolerance){
		  double targetTolerance = (tolerance / 1e06) * peakMz;
		  if(Math.abs(peakMz - nodeMz) <= targetTolerance){
			  return true;
		  }
		  return false;
		  
	  }
	  public HashMap<Integer, Peak> getScanPeaks(int scanNo, Data data){
		  HashMap<Integer, Peak> scanPeaks = new HashMap<Integer, Peak>();
		  Scan scan = data.getScans().get(scanNo);
		  
		  //for every peak added peak to map
		   for(Peak peak: scan.getPeaklist()){
			    scanPeaks.put(peak.getId(), peak);
		   }
		  return scanPeaks;
	  }
	  
	  public void addChildren(Node<Fragment> parent, List<GlycanFeature> features, GlycanScansAnnotation gsa, Data data){
		  // The filter is keyed by child node id and collects the m/z of every feature that
		  // matched that child during this call.
		  HashMap<Integer, List<Double>> filter = new HashMap<Integer, List<Double>>();
		  boolean duplicate = false;
		  //get the level of the parent nodes and add 1
		  int currentLevel = parent.getLevel() + 1;
		  boolean exists = false;
		  Edge<Fragment> edge = null;
		  for(GlycanFeature feature: features){
			  
			  // Features whose first peak is not in this scan are skipped.
			  if(scanPeaks.get(feature.getPeaks().get(0)) == null){
				  continue;
			  }
			  
			  //get the peak value
			  //scanPeaks contain the set of all peaks in the ms scan
			  //that this glycan feature belongs to
			   if(scanPeaks.get(feature.getPeaks().get(0)).getIsPrecursor()){
				   //Case this feature is a precursor store it in the hash value
				   precursors.put(Math.round(scanPeaks.get(feature.getPeaks().get(0)).getMz()), feature);
			   }
			   
			   
			   
			   exists = false;
			   duplicate = false;

			   if(parent.getChildren() != null){
				     //check if it exists or not to increase its frequency
				     for(Edge<Fragment> e: parent.getChildren()){
				    	 //check if the edge is to the same sequences and that the distination
				    	 //nodes have been seen at the same depth of the glycan sequences and that they have 
				    	 //same mz values
				    	 
				    	 if(e.getDistination().getData().getSequence().equals(feature.getSequence())
				    	    && withinToleranceRange(e.getDistination().getData().getMz(), 
				    	    		scanPeaks.get(feature.getPeaks().get(0)).getMz(), Settings.MSNTOLERANCE)){
				    	    //increase the frequency of progeny
				    	     	
				    	     	if(filter.get(e.getDistination().getId()) == null){
				    	     		ArrayList<Double> mzs = new ArrayList<Double>();
				    	     		mzs.add(feature.getMz());
				    	     		filter.put(e.getDistination().getId(), mzs);
				    	     		exists = true;
				    	     		edge = e;
				    	     		break;
				    	     	}
				    	     	else{
				    	     		filter.get(e.getDistination().getId()).add(feature.getMz());
				    	     		duplicate = true;
				    	     	}
				    	 }
				    	 
				    	 
				    	 
				     }
			   }
			   
			   if(duplicate){
				   continue;
			   }

				    if(exists ){
				    	//increase the frequency of both the node and the edge
				    	edge.getDistination().setFrequency(edge.getDistination().getFrequency() + 1);
				    	edge.setFrequency(edge.getFrequency() + 1);
				    	
				    	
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
	   * Scans the whole level list. A reused node gets its count raised and a new edge of
	   * frequency 1; only the parent's child list records the link, not the node's parents.
	   */
	  public void checkNodesAtCurrentLevelAndAddIfNotExists(int currentLevel, GlycanFeature feature, Node<Fragment> parent){
		    boolean exists = false;
		    //get list of all nodes at the current level of depth
		    if(graph.getNodes().get(currentLevel) != null){
		        //iterate through them
		        for(Node<Fragment> node: graph.getNodes().get(currentLevel)){
		        	//check if the node has the same sequence and an m/z value within tolerance
		        	if(node.getData().getSequence().equals(feature.getSequence())  
		        			&& withinToleranceRange(scanPeaks.get(feature.getPeaks().get(0)).getMz(), 
		        			node.getData().getMz(), Settings.MSNTOLERANCE)){
		        	    //create a new edge
		        		Edge<Fragment> edge = new Edge<Fragment>();
		        		
		        		//increase frequency of node
		        		node.setFrequency(node.getFrequency() + 1);
		        		edge.setDistination(node);
		        		edge.setFrequency(1);
		        		edge.setId(graph.getCurrentIndex() + 1);
		        		graph.setCurrentIndex(graph.getCurrentIndex() + 1);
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
		    	// The node and its edge each take their own index, so their ids differ.
		    	graph.setCurrentIndex(graph.getCurrentIndex() + 1);
		    	//add edge
		    	Edge<Fragment> edge = new Edge<Fragment>();
		    	edge.setDistination(node);
		    	edge.setFrequency(1);
		    	edge.setId(graph.getCurrentIndex() + 1);
		    	graph.setCurrentIndex(graph.getCurrentIndex() + 1);
		    	
		    	//add edge to parent
		    	parent.getChildren().add(edge);
		    	
		    	// Creates the level list on its first node.
		    	if(graph.getNodes().get(currentLevel) == null){
		    		 List<Node<Fragment>> nodes = new ArrayList<Node<Fragment>>();
		    		 nodes.add(node);
		    		 graph.getNodes().put(currentLevel, nodes);
		    	}
		    	else{
		    		graph.getNodes().get(currentLevel).add(node);
		    	}
		    }
		  }
}
