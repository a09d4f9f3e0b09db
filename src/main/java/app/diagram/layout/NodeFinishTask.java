package app.diagram.layout;

import app.reflect.Node2;

/** The step of a LayoutRun that runs the members of a folder (its inner graph) before the folder. */
final class NodeFinishTask implements Expander {
    private final LayoutRun owner;
    private final LayoutRun members;

    NodeFinishTask(LayoutRun owner, Node2 node) {
        this.owner = owner;
        // Null for a node that is not a folder; only folders get a run of their own.
        members = owner.hierarchy.isFolderNode(node) ? new LayoutRun(owner.hierarchy, node) : null;
    }

    public boolean advance() {
        // Reports whatever the owner's take returns for the members.
        return owner.take(members);
    }
}
