package app.diagram.layout;

import app.reflect.Node2;

/** The step of a LayoutRun that runs the members of a group node before the group. */
final class NodeLayoutTask implements Expander {
    private final LayoutRun owner;
    private final LayoutRun members;

    NodeLayoutTask(LayoutRun owner, Node2 node) {
        this.owner = owner;
        // Null for a node that is not a group; only groups get a run of their own.
        members = owner.hierarchy.isGroupNode(node) ? new LayoutRun(owner.hierarchy, node) : null;
    }

    public boolean advance() {
        return owner.take(members);
    }
}
