package app.diagram.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Changes an end port of one edge: a change is begun for the source or the target, given the
 * point the port goes to, and committed as the port's offset from its node's centre when the point
 * lies on that node. Under an edit mode (its controller) the port can also be dragged: each drag
 * goes through the mode's mover, which places the port against its node's centre lines and sides.
 */
class PortEditor {
    /** 1: a click sets the source port, 2: the target port; 0: nothing. */
    byte mode;
    private Graph2D graph;
    private Edge2 edge;
    private boolean source;
    private Point2D point;
    private EditMode controller;
    /** The rules of the drag under way, made when the drag first needs them. */
    private List rules;

    PortEditor() {
    }

    PortEditor(EditMode controller) {
        this.controller = controller;
    }

    EditMode getController() {
        return controller;
    }

    /** What a drag of this editor is about: the edited edge. */
    Edge2 getSource() {
        return edge;
    }

    /**
     * The node at the end under change: the source node after beginSourceChange, else the target
     * node. edit must have set graph and edge first.
     */
    private NodeRealizer node() {
        EdgeRealizer r = graph.getRealizer(edge);
        return source ? r.getSourceRealizer() : r.getTargetRealizer();
    }

    /** The point the edited port's offset is measured from: the centre of its node. */
    static Point2 getOrigin(PortEditor e) {
        NodeRealizer n = e.node();
        return new Point2(n.getCenterX(), n.getCenterY());
    }

    /** The rules a dragged port obeys: caught in y, then in x, by its node's lines. */
    List rules(double distance) {
        // Built once per change. Both begin methods drop the list, so switching ends gets rules
        // sized to the other node.
        if (rules == null) {
            NodeRealizer n = node();
            // Half sizes, because the snap values are measured from the node's centre. The zero
            // offset means the dragged point is the port itself.
            PortSnapInfo info = new PortSnapInfo(n.getWidth() / 2, n.getHeight() / 2, distance, Point2.ORIGIN);
            rules = new ArrayList();
            rules.add(new PortPositionHandler(this, distance, info, (byte) 0));
            rules.add(new PortPositionHandler(this, distance, info, (byte) 1));
        }
        return rules;
    }

    /** The port is dragged: it goes where the controller's mover places the dragged point. */
    void applyDrag(DragEvent e) {
        // The snapped world point is turned back into an offset from the centre. For example,
        // centre (100, 50) and snapped point (120, 50) store offset (20, 0).
        Point2 p = controller.getSnapContext().toPoint(this, e);
        Point2 o = getOrigin(this);
        EdgeRealizer r = graph.getRealizer(edge);
        (source ? r.getSourcePort() : r.getTargetPort()).setOffset(p.x - o.x, p.y - o.y);
    }

    void edit(Graph2D graph, Edge2 edge, byte mode) {
        this.graph = graph;
        this.edge = edge;
        this.mode = mode;
    }

    void beginSourceChange() {
        rules = null;
        source = true;
        point = null;
    }

    void beginTargetChange() {
        rules = null;
        source = false;
        point = null;
    }

    /**
     * Both setters fill the same point. Which end it moves is decided by the last begin call, not
     * by the setter used.
     */
    void setSource(Point2D p) {
        point = p;
    }

    void setTarget(Point2D p) {
        point = p;
    }

    void commit() {
        // Does nothing without a chosen point, or once the edge no longer belongs to the graph
        // given to edit.
        if (edge == null || point == null || edge.getGraph() != graph) {
            return;
        }
        EdgeRealizer r = graph.getRealizer(edge);
        NodeRealizer n = source ? r.getSourceRealizer() : r.getTargetRealizer();
        // A point outside the node's shape leaves the port as it was.
        if (n.contains(point.getX(), point.getY())) {
            (source ? r.getSourcePort() : r.getTargetPort()).setOffset(point.getX() - n.getCenterX(),
                point.getY() - n.getCenterY());
            graph.updateViews();
        }
        // Consumed whether or not it was applied, so a second commit without a new point does
        // nothing.
        point = null;
    }
}
