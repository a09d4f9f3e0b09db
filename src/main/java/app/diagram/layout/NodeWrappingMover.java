/*
 * Copies the nodes held in this group from the anchor graph into a target graph, using a
 * GraphCopier built with the target's tag and insertion filter. next creates an empty mover
 * anchored on the target, passes its node group to the copier as the last argument, and returns it
 * for a further step. apply passes null there.
 */
package app.diagram.layout;

import graph.edit.Tag;
import app.reflect.Attributes;
import app.reflect.Node2;

final class NodeWrappingMover extends NodeGroup {
    private final GraphEditor editor;

    NodeWrappingMover(GraphEditor editor, Attributes anchor) {
        super(anchor);
        this.editor = editor;
    }

    NodeWrappingMover(GraphEditor editor, Attributes anchor, Node2 node) {
        super(anchor, node);
        this.editor = editor;
    }

    public GraphMutation next(Attributes graph) {
        NodeWrappingMover mover = new NodeWrappingMover(this.editor, graph);
        applyNodes(graph, mover);
        return mover;
    }

    public void apply(Attributes graph) {
        applyNodes(graph, null);
    }

    private void applyNodes(Attributes graph, NodeWrappingMover mover) {
        Tag tag = GraphEditor.tagOf(this.editor, graph);
        InsertionFilter filter = GraphEditor.insertionFilter(this.editor, graph);
        // The mover's group is supplied only from next; apply gives null.
        new GraphCopier(this.editor, tag, filter).copyNodes(this.anchor, this.nodes.cursor(), graph, mover != null ? mover.nodes : null);
    }
}
