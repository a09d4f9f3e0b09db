package app.diagram.layout;

import app.reflect.Node2;

/**
 * Decides which nodes of a graph pass; {@link NodeFilter} asks it for each node, while a
 * {@link RejectAllFilter} of the same host passes none.
 */
public interface NodeFilterHost {
    /**
     * Called once for each node that is tested.
     */
    boolean accept(Graph2D graph, Node2 node);
}
