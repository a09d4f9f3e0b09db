package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.Node2;

public interface PortLookup {

    /**
     * Gets the LayoutNode record for a node in the
     * graph.
     * @return LayoutNode
     */
   LayoutNode getPort(Node2 node);
   /**
    * The edge counterpart of getPort, returning a StemMetric.
    */
   StemMetric getNode(Edge2 edge);
}
