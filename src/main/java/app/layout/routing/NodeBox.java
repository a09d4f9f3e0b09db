package app.layout.routing;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.List;

/**
 * The shape of a subtree while the tree is laid out: its bounds relative to the centre of its root
 * node, and where the parent's placer put it (offsetX, offsetY: the root centre relative to the
 * parent's centre once the parent is placed). It also keeps the route of the edge from the parent
 * (bends relative to the parent's centre and the two ports) until the driver sets it.
 */
class NodeBox {

    final Node2 node;
    private double x;
    private double y;
    private double width;
    private double height;
    /**
     * Offsets stay 0 until the parent's placer sets them, which puts the child on the parent's
     * centre.
     */
    double offsetX;
    double offsetY;

    /** The edge from the parent, set when a ChildPlacement is applied to the box. */
    Edge2 parentEdge;
    ChildPlacement placement;
    final List bends = new ArrayList();
    /**
     * Both ports start at the origin, the node's centre, so an unrouted edge meets the nodes at
     * their centres.
     */
    Point2 sourcePort = Point2.ORIGIN;
    Point2 targetPort = Point2.ORIGIN;

    NodeBox(Node2 node, double x, double y, double width, double height) {
        this.node = node;
        setBounds(x, y, width, height);
    }

    /**
     * Stored as given, unchecked; x and y are relative to the root node's centre.
     */
    void setBounds(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    double getX() {
        return x;
    }

    double getY() {
        return y;
    }

    double getWidth() {
        return width;
    }

    double getHeight() {
        return height;
    }

    Node2 getNode() {
        return node;
    }
}
