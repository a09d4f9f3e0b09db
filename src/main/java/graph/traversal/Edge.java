package graph.traversal;

import app.reflect.Edge2;
import app.reflect.EdgeSet;

/**
 * An edge between two traversal nodes that may carry a set of labels,
 * a sign and a deleted mark.
 */
class Edge {

   // Variables
   private EdgeSet labels = null;                          // only created when the edge gets a label
   private Node   from;                                    // the root end of the edge
   private Node      to;                                      // the tail end of the edge
   private boolean      deleted;                                   // edge has been marked deleted
   private int         sign;                                       // sign of the edge

   // ---- Edge(Node, Node, Edge2) --------------------------------------------
   Edge (Node from, Node to, Edge2 label) {
      this.deleted = false;
      this.sign = 1;
      // A labelled edge starts with one label; the unlabelled constructor leaves labels null.
      this.labels = new EdgeSet();
      this.labels.add(label);
      this.from = from;
      this.to = to;
   } 

   // ---- Edge(Node, Node) ---------------------------------------------------
   Edge (Node from, Node to) {
      this.deleted = false;
      this.sign = 1;
      this.from = from;
      this.to = to;
   } 

   // ---- String toString( ) -------------------------------------------------
   public String toString() {
      // Example: a negative, unlabelled, not deleted edge from 1 to 2 prints "-1->2* (ne)".
      String s = from.id() + "->" + to.id();
      if (sign < 0)
         s = "-"+s;
      if (hasNoLabels())
         s += "*";
      if(!isDeleted())
         s += " (ne)";
      return s;
	}    

   // ---- EdgeSet getLabels( ) -------------------------------------------------
   EdgeSet getLabels( ) {
      return labels;
   }

// ---- boolean hasNoLabels() ----------------------------------------------------  
  boolean hasNoLabels() {
    try {
      return (labels == null);
    }
    catch (RuntimeException e) {
      throw e;
    }
  } 

// ---- boolean isPending() ----------------------------------------------------  
  boolean isPending() {
    try {
      // Unlabelled edges are never pending; labelled ones stay pending until marked deleted.
      return (labels == null) ? false : !deleted;
    }
    catch (RuntimeException e) {
      throw e;
    }
  }     

  // ---- Node otherEnd(Node) ---------------------------------------
  Node otherEnd(Node n) {
    // A merged source end is replaced by its resolved node before comparing, so stale ends still
    // match.
    if(from.isMerged()) {
      from = from.resolve();
    }
    if (from == n) return to;
    if (to == n) return from;
    // Only the two ends are accepted; any other node is an error.
    throw new RuntimeException("The edge "+toString()+" is not connected to the node "+n.toString()+"!");
  }

	// ---- void setFrom( ) ---------------------------------------------
	// package local access enforces use by only friend classes
	void setFrom (Node f) {                
		from = f;
	}                                                          
	
	// ---- Node getFrom( ) ---------------------------------------------
	Node getFrom () {                
	   // Resolving here stores the result, so later calls skip the merge check.
	   if(from.isMerged())  from = from.resolve();
		
		return from;
	}                                                          
	
	// ---- Node getTo ---------------------------------------------
	Node getTo () {                
		return to;
	}                                                          
	                  
	// ---- void flipSign() ---------------------------------------------
	// package local access enforces use by only friend classes
	void flipSign() {                
		sign *= -1;
	}                                                          
	               
	// ---- int getSign() --------------------------------------------------
	// package local access enforces use by only friend classes
	int getSign() {                
		return sign;
	}  
	                          
	// ---- void addLabel(Edge2) ---------------------------------------------
	void addLabel(Edge2 label) {
		// Fails on an edge built without a label, since labels is then null.
		labels.add(label);
	}                                         

// ---- int labelCount() -----------------------------------------------------
	int labelCount() {
		try {
			return (labels != null) ? labels.size() : 0;
		}
		catch (RuntimeException e) {
			throw e;
		}
	}             

// ---- Edge2 getLabel() -----------------------------------------------------  
	Edge2 getLabel() {
		// Fails if the edge has no labels; check hasNoLabels first.
		return (Edge2) labels.firstValue();
	} 
	
	// ---- void markDeleted() ---------------------------------------------
	void markDeleted() {      
		deleted = true;
	}      
	
	// ---- boolean isDeleted() ----------------------------------------------------  
	boolean isDeleted() {
	 
		return deleted;
	}  
	
	/**
	 * Gets the weight, or cost, of an edge; a plain edge weighs 1.
	 * 
	 * @return edge weight
	 */
	int getWeight() {
	  return 1;
	}

}                            // end of class declaration
