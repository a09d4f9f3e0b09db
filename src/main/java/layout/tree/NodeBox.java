package layout.tree;

import app.reflect.Node2;
import layout.Graph2;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The nodes of a subtree as one box: it moves them together and gives their outline per layer.
 * Its x and y are those of the centre of the node it was made for.
 */
public class NodeBox {
    private final Graph2 graph;
    private final Node2 root;
    private final Map layerOf;
    private final List nodes = new ArrayList();

    NodeBox(Graph2 graph, Node2 root, Map layerOf) {
        this.graph = graph;
        this.root = root;
        this.layerOf = layerOf;
        nodes.add(root);
    }

    public Rectangle2D getBounds() {
        // The constructor always adds the root and nodes are never removed, so the result is never
        // null.
        Rectangle2D.Double bounds = null;
        for (int i = 0; i < nodes.size(); i++) {
            Node2 n = (Node2) nodes.get(i);
            // A node's x and y here are its upper left corner, unlike the box's own getX and getY,
            // which give the root's centre.
            Rectangle2D.Double box = new Rectangle2D.Double(graph.getX(n), graph.getY(n), graph.getWidth(n), graph.getHeight(n));
            if (bounds == null) {
                bounds = box;
            } else {
                bounds.add(box);
            }
        }
        return bounds;
    }

    public double getX() {
        // The root's centre, not the corner of the bounds; it moves with the box.
        return graph.centerOf(root).x;
    }

    public double getY() {
        return graph.centerOf(root).y;
    }

    public void translate(double dx, double dy) {
        for (int i = 0; i < nodes.size(); i++) {
            Node2 n = (Node2) nodes.get(i);
            graph.setLocation(n, graph.getX(n) + dx, graph.getY(n) + dy);
        }
    }

    /** Moves the box so that the point (fromX, fromY) comes to (toX, toY). */
    public void translate(double fromX, double fromY, double toX, double toY) {
        translate(toX - fromX, toY - fromY);
    }

    /**
     * Returns the outline of the box on a side: 1 the right side, 3 the left side.
     */
    public Segment getSegment(int side) {
        // Any side other than 1 gives the left outline, not only 3.
        boolean right = side == 1;
        Segment segment = new Segment(right);
        for (int i = 0; i < nodes.size(); i++) {
            Node2 n = (Node2) nodes.get(i);
            Integer layer = (Integer) layerOf.get(n);
            // A node without a recorded layer counts as layer 0.
            segment.extend(layer == null ? 0 : layer.intValue(),
                    right ? graph.getX(n) + graph.getWidth(n) : graph.getX(n));
        }
        return segment;
    }

    /** Takes the nodes of other into this box. */
    public void merge(NodeBox other) {
        // other keeps its nodes too, so translating either box moves the shared nodes.
        nodes.addAll(other.nodes);
    }
}
