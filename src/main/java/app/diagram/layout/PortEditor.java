package app.diagram.layout;

import app.reflect.Edge2;
import java.awt.geom.Point2D;

/**
 * Changes an end port of one edge: a change is begun for the source or the target, given the
 * point the port goes to, and committed as the port's offset from its node's centre when the point
 * lies on that node.
 */
class PortEditor {
    /** 1: a click sets the source port, 2: the target port; 0: nothing. */
    byte mode;
    private Graph2D graph;
    private Edge2 edge;
    private boolean source;
    private Point2D point;

    void edit(Graph2D graph, Edge2 edge, byte mode) {
        this.graph = graph;
        this.edge = edge;
        this.mode = mode;
    }

    void beginSourceChange() {
        source = true;
        point = null;
    }

    void beginTargetChange() {
        source = false;
        point = null;
    }

    void setSource(Point2D p) {
        point = p;
    }

    void setTarget(Point2D p) {
        point = p;
    }

    void commit() {
        if (edge == null || point == null || edge.getGraph() != graph) {
            return;
        }
        EdgeRealizer r = graph.getRealizer(edge);
        NodeRealizer n = source ? r.getSourceRealizer() : r.getTargetRealizer();
        if (n.contains(point.getX(), point.getY())) {
            (source ? r.getSourcePort() : r.getTargetPort()).setOffset(point.getX() - n.getCenterX(),
                point.getY() - n.getCenterY());
            graph.updateViews();
        }
        point = null;
    }
}
