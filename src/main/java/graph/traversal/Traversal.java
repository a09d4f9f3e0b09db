package graph.traversal;

import app.reflect.Attributes;
import app.reflect.Node2;

import java.util.Iterator;

/**
 * A class which augments the TraversalBase with iterators.
 */


class Traversal extends TraversalBase {
  Traversal() {
  }
  
  // ---- Traversal(Attributes) ------------------------------------------
  Traversal(Attributes root) {
    super(root);
  }
  
  // ---- init() ---------------------------------------------------------
  // Nothing to prepare by default.
  protected void init() { 
  }
  
  // ---- Iterator edgeIterator(Node2) -----------------------------------
  Iterator edgeIterator(Node2 node) {
    // Edges come only from the node's incoming cursor.
    return new IncidentEdgeIterator(this, node);
  }
  
  // ---- Iterator nodeIterator() ----------------------------------------
  Iterator nodeIterator() {
    // Each call starts a fresh pass from the root's first node.
    return new NodeIterator(this);
  }
}
