package app.layout.routing;

import app.reflect.Node2;
import layout.Graph2;

/**
 * Port assignment of the tree layout: sets where the edges at a node meet it.
 */
interface EdgeFactory {

    /**
     * Sets the ports of the edges at the node on the graph given.
     */
    void assignPort(Graph2 graph, Node2 node);
}
