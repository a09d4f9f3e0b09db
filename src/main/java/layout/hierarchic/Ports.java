package layout.hierarchic;

import app.reflect.EdgeChain;
import app.reflect.EdgeMap;
import layout.Graph2;

/**
 * Assigns layers to the nodes of a graph.
 */
public interface Ports {
    /**
     * Writes the layer of each node to layers and returns the number of layers. Edges the
     * assigner takes out of the graph are added to removedEdges.
     */
    int assignLayers(Graph2 graph, EdgeMap layers, EdgeChain removedEdges);
}
