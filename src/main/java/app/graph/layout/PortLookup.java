package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.Node2;

public interface PortLookup {

    /**
     * Gets the LayoutNode record for a node in the
     * graph.
     * @return LayoutNode
     */
   LayoutNode getNodeRecord(Node2 node);
   /**
    * The edge counterpart of getNodeRecord, returning a StemMetric.
    */
   StemMetric getEdgeRecord(Edge2 edge);
}
