package app.diagram.layout;

import app.reflect.Node2;

/** The step of an UpdateSweep that hands on one node. */
final class NodeItem implements Expander {
    private final UpdateSweep sweep;
    private final Node2 node;

    NodeItem(UpdateSweep sweep, Node2 node) {
        this.sweep = sweep;
        this.node = node;
    }

    public boolean advance() {
        // Hands on exactly one node per call.
        sweep.processNode(node);
        // Always true, after the node has been handed on.
        return true;
    }
}
