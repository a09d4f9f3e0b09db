/*
 * Copies the edges held in the retained bag from the anchor graph into a target graph, using a
 * GraphCopier configured with the target's tag and insertion filter. next builds an empty mover
 * anchored on the target, hands its retained bag to the copier as the last argument, and returns
 * that mover for a further step. apply passes null in that place.
 */
package app.diagram.layout;

import graph.edit.Tag;
import app.reflect.Attributes;
import app.reflect.Edge2;

final class EdgeWrappingMover extends RetainedNodeFilter {
    private final GraphEditor editor;

    EdgeWrappingMover(GraphEditor editor, Attributes anchor) {
        super(anchor);
        this.editor = editor;
    }

    EdgeWrappingMover(GraphEditor editor, Attributes anchor, Edge2 edge) {
        super(anchor, edge);
        this.editor = editor;
    }

    public GraphMutation next(Attributes graph) {
        EdgeWrappingMover mover = new EdgeWrappingMover(this.editor, graph);
        applyEdges(graph, mover);
        return mover;
    }

    public void apply(Attributes graph) {
        applyEdges(graph, null);
    }

    private void applyEdges(Attributes graph, EdgeWrappingMover mover) {
        Tag tag = GraphEditor.tagOf(this.editor, graph);
        InsertionFilter filter = GraphEditor.insertionFilter(this.editor, graph);
        // The mover's bag is passed only when next is running; apply gives null.
        new GraphCopier(this.editor, tag, filter).copyEdges(this.anchor, this.retained.cursor(), graph, mover != null ? mover.retained : null);
    }
}
