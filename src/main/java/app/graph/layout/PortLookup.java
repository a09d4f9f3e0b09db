package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.Node2;

public interface PortLookup {

    /**
     * Gets the PointMetric instance for a node in the
     * graph.
     * @return PointMetric
     */
   PointMetric getPort(Node2 node);
   /**
    * The edge counterpart of getPort, returning a StemMetric.
    */
   StemMetric getNode(Edge2 edge);
}
