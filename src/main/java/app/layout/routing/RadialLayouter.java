package app.layout.routing;

import app.algo.TreeAlgorithms;
import app.geom.Point2;
import app.layout.LayoutUtils;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import app.reflect.LayoutException;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.AbstractLayouter;
import layout.Graph2;

import java.util.ArrayList;
import java.util.List;

/**
 * Radial tree layout: the root stays where it is, every other node sits on the circle of its
 * depth, and each subtree gets a wedge of its parent's wedge, as wide as its share of the
 * parent's leaves. Children keep the order of their angles around the root before the layout
 * (from rootAngle on for the root's children); afterwards each node's edges are in the order of
 * the new angles. Circles are layerDistance apart at least, and wide enough that neighbouring
 * wedges give each node its diagonal plus nodeDistance. Edges are straight.
 */
public class RadialLayouter extends AbstractLayouter {

    private double layerDistance = 60;
    private double nodeDistance = 20;
    private double rootAngle;
    private Graph2 graph;
    private EdgeMap boxes;

    /**
     * A node's place in the radial layout: its angle around the centre (position), its wedge and
     * its circle.
     */
    static final class Wedge {
        double position;
        double from;
        double to;
        int depth;
        int leaves;
        final int sortKey;

        Wedge(int sortKey) {
            this.sortKey = sortKey;
        }

        double getSortKey() {
            return sortKey;
        }
    }

    public double getLayerDistance() {
        return layerDistance;
    }

    public void setLayerDistance(double layerDistance) {
        this.layerDistance = layerDistance;
    }

    public double getNodeDistance() {
        return nodeDistance;
    }

    public void setNodeDistance(double nodeDistance) {
        this.nodeDistance = nodeDistance;
    }

    /**
     * The angle (radians, from the x axis towards the y axis) at which the root's first child's
     * wedge starts.
     */
    public double getRootAngle() {
        return rootAngle;
    }

    public void setRootAngle(double rootAngle) {
        this.rootAngle = rootAngle;
    }

    /**
     * The angle of p seen from center, in [0, 2 PI), from the x axis towards the y axis.
     */
    static double angleBetween(Point2 center, Point2 p) {
        double a = Math.atan2(p.y - center.y, p.x - center.x);
        // atan2 gives (-PI, PI], and negative values are moved up by 2 PI. For example, -PI/2
        // becomes 3 PI/2.
        return a < 0 ? a + 2 * Math.PI : a;
    }

    Wedge getNodeBox(Node2 node) {
        return (Wedge) boxes.get(node);
    }

    /**
     * Throws LayoutException when the graph is not a tree.
     */
    public void doLayoutCore(Graph2 g) {
        if (!TreeAlgorithms.isTree(g)) {
            throw new LayoutException("Graph is not a tree");
        }
        if (g.isEmpty()) {
            return;
        }
        // Edges are turned so that all of them point away from the root. After the map is disposed
        // they are reversed back, last turned first, together with their bend points.
        EdgeChain turned = TreeAlgorithms.orientTree(g);
        graph = g;
        boxes = g.createNodeMap();
        try {
            Node2 root = TreeAlgorithms.findRoot(g);
            Point2 center = g.centerOf(root);
            int key = 0;
            // position first holds each node's angle before the layout. The comparators order
            // children by it, and placeWedges later overwrites it.
            for (NodeCursor2 nc = g.nodeCursor(); nc.ok(); nc.next()) {
                Wedge w = new Wedge(key++);
                w.position = angleBetween(center, g.centerOf(nc.node()));
                boxes.set(nc.node(), w);
            }
            root.sortOutEdges(new RootAngleComparator(this, g, center, rootAngle));
            List order = new ArrayList();
            order.add(root);
            // The list grows while it is walked, giving breadth-first order. A parent's depth is
            // set before its children read it, and its edges are sorted before its children are
            // appended.
            for (int i = 0; i < order.size(); i++) {
                Node2 v = (Node2) order.get(i);
                if (v != root) {
                    v.sortOutEdges(new PositionComparator(this));
                    getNodeBox(v).depth = getNodeBox(v.firstInEdge().getSource()).depth + 1;
                }
                for (EdgeCursor2 ec = v.outEdges(); ec.ok(); ec.next()) {
                    order.add(ec.edge().getTarget());
                }
            }
            // Walking backwards handles children before parents. A node without children counts as
            // one leaf, so no wedge share divides by zero.
            for (int i = order.size() - 1; i >= 0; i--) {
                Node2 v = (Node2) order.get(i);
                Wedge w = getNodeBox(v);
                w.leaves = 0;
                for (EdgeCursor2 ec = v.outEdges(); ec.ok(); ec.next()) {
                    w.leaves += getNodeBox(ec.edge().getTarget()).leaves;
                }
                w.leaves = Math.max(w.leaves, 1);
            }
            double[] radius = placeWedges(root, order);
            LayoutUtils.prepare(g);
            for (int i = 0; i < order.size(); i++) {
                Node2 v = (Node2) order.get(i);
                Wedge w = getNodeBox(v);
                double r = radius[w.depth];
                // The location is the top-left corner, so the node's centre lands on its circle at
                // its angle.
                g.setLocation(v, center.x + r * Math.cos(w.position) - g.getWidth(v) / 2,
                    center.y + r * Math.sin(w.position) - g.getHeight(v) / 2);
                // Edge order now follows the new angles.
                v.sortOutEdges(new ChildPositionComparator(this));
            }
        } finally {
            // The map is disposed even when placing fails.
            g.disposeNodeMap(boxes);
            boxes = null;
            graph = null;
        }
        while (!turned.isEmpty()) {
            Edge2 e = turned.removeLastEdge();
            LayoutUtils.reversePath(g.getBendPoints(e));
            g.reverseEdge(e);
        }
    }

    /**
     * Gives every node its wedge and angle, and returns the radius of each depth's circle.
     */
    private double[] placeWedges(Node2 root, List order) {
        Wedge rw = getNodeBox(root);
        rw.from = rootAngle;
        rw.to = rootAngle + 2 * Math.PI;
        int maxDepth = 0;
        for (int i = 0; i < order.size(); i++) {
            Node2 v = (Node2) order.get(i);
            Wedge w = getNodeBox(v);
            maxDepth = Math.max(maxDepth, w.depth);
            double at = w.from;
            for (EdgeCursor2 ec = v.outEdges(); ec.ok(); ec.next()) {
                Wedge c = getNodeBox(ec.edge().getTarget());
                c.from = at;
                // A child's share of the parent's wedge matches its share of the leaves. For
                // example, a 2 PI wedge with 4 leaves gives a one-leaf child PI/2.
                c.to = at + (w.to - w.from) * c.leaves / w.leaves;
                c.position = (c.from + c.to) / 2;
                at = c.to;
            }
        }
        double[] radius = new double[maxDepth + 1];
        // Starts at 1, skipping the root, so radius[0] stays 0.
        for (int i = 1; i < order.size(); i++) {
            Node2 v = (Node2) order.get(i);
            Wedge w = getNodeBox(v);
            double diagonal = Math.hypot(graph.getWidth(v), graph.getHeight(v));
            // A chord across angle w at radius r is 2 r sin(w/2), so the radius makes the chord
            // equal the diagonal plus nodeDistance. Capping at PI keeps the sine at or below 1 and
            // away from 0. For example, a PI/3 wedge, diagonal 40 and nodeDistance 20 give 60.
            double wedge = Math.min(w.to - w.from, Math.PI);
            radius[w.depth] = Math.max(radius[w.depth], (diagonal + nodeDistance) / (2 * Math.sin(wedge / 2)));
        }
        for (int d = 1; d <= maxDepth; d++) {
            // Each circle lies at least layerDistance beyond the one before. With the defaults,
            // depth 1 gets a radius of at least 60.
            radius[d] = Math.max(radius[d], radius[d - 1] + layerDistance);
        }
        return radius;
    }
}
