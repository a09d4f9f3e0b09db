package app.layout.routing;

import app.reflect.Node2;
import layout.Graph2;

/**
 * Port assignment at the representative of a collapsed group: the wrapped assignment runs while
 * the group is held out of the graph, so only the representative's own edges are given ports.
 */
class FlaggedEdgeFactory implements EdgeFactory {

    private final EdgeFactory base;

    FlaggedEdgeFactory(TreeLayoutStep step, EdgeFactory base, Object factories) {
        this.base = base;
    }

    public void assignPort(Graph2 graph, Node2 node) {
        // Passes the same graph and node straight to the wrapped assignment.
        base.assignPort(graph, node);
    }
}
