package app.diagram.layout;

import java.awt.event.MouseEvent;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * The usual mode of an editable view: a press on an element selects it (with shift, adds it to the
 * selection; a label stands for its node or edge), a press on empty space clears the selection,
 * and dragging moves the selected nodes and bends.
 */
public class EditMode extends ViewMode {
    private double lastX;
    private double lastY;
    private boolean dragging;
    /** The handle a realizer gave for the last press, which takes its release. */
    private Anchor handle;

    public EditMode() {
    }

    public EditMode(Graph2DView view) {
        super(view);
    }

    public void mousePressedLeft(double x, double y) {
        Graph2D graph = getGraph2D();
        HitInfo hit = getHitInfo(x, y);
        boolean add = lastPressEvent != null && (lastPressEvent.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) != 0;
        // A press on a label counts as a press on the node or edge it belongs to.
        Object subject = hit.isLabelHit() ? hit.getLabel().getSubject() : null;
        Node2 node = hit.isNode() ? hit.getNode() : subject instanceof Node2 ? (Node2) subject : null;
        Edge2 edge = hit.isEdge() ? hit.getEdge() : subject instanceof Edge2 ? (Edge2) subject : null;
        handle = node != null ? graph.getRealizer(node).createHandle(view, x, y) : null;
        if (handle != null) {
            return;
        }
        if (node != null) {
            if (!add && !graph.isSelected(node)) {
                graph.unselectAll();
            }
            graph.setSelected(node, true);
        } else if (hit.isBend()) {
            if (!add && !hit.getBend().isSelected()) {
                graph.unselectAll();
            }
            graph.setSelected(hit.getBend(), true);
        } else if (edge != null) {
            if (!add) {
                graph.unselectAll();
            }
            graph.setSelected(edge, true);
        } else if (!add) {
            graph.unselectAll();
        }
        dragging = node != null || hit.isBend();
        lastX = x;
        lastY = y;
        view.updateView();
    }

    public void mouseDraggedLeft(double x, double y) {
        if (!dragging) {
            return;
        }
        double dx = x - lastX;
        double dy = y - lastY;
        Graph2D graph = getGraph2D();
        for (NodeCursor2 nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            graph.getRealizer(nc.node()).moveBy(dx, dy);
        }
        for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            EdgeRealizer r = graph.getRealizer(e);
            boolean both = graph.isSelected(e.source()) && graph.isSelected(e.target());
            for (int i = 0; i < r.bendCount(); i++) {
                if (both || r.getBend(i).isSelected()) {
                    r.getBend(i).moveBy(dx, dy);
                }
            }
        }
        lastX = x;
        lastY = y;
        view.updateView();
    }

    public void mouseReleasedLeft(double x, double y) {
        dragging = false;
        if (handle != null) {
            handle.mouseReleasedLeft(x, y);
            handle = null;
        }
    }

    /** The node under the world point, or null. */
    public Node2 getNodeAt(double x, double y) {
        return getGraph2D().findNode(x, y);
    }
}
