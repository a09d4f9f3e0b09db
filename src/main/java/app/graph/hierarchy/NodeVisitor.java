package app.graph.hierarchy;

import app.reflect.Node2;

/**
 * Callback invoked once for each node a hierarchy traversal visits.
 */
public interface NodeVisitor {
    /**
     * How often a node comes up depends on the traversal calling this.
     */
    void visitNode(Node2 node);
}
