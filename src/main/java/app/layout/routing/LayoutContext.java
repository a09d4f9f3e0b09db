package app.layout.routing;

import app.geom.Point2;
import app.layout.LayoutUtils;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import app.reflect.LayoutException;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.AbstractLayouter;
import layout.Graph2;
import layout.Hint;
import layout.Shape;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tree layouter with pluggable node placers. For each subtree root, children first, it asks the
 * root's {@link NodePlacer} (the value under {@link #NODE_PLACER_KEY}, else the default placer)
 * to arrange the boxes of the children's subtrees around the root's own box; then it places the
 * roots of the forest side by side, puts every node where the boxes say, and routes the edges
 * along the routes the placers made (routes and ports from before are cleared first). Edges must
 * point from parent to child.
 */
public class LayoutContext extends AbstractLayouter {

    /** Node data key: the NodePlacer for the node's children. */
    public static final Object NODE_PLACER_KEY = "app.layout.routing.LayoutContext.NODE_PLACER";

    private NodePlacer defaultPlacer = new NodeLayouter();
    private Comparator comparator;
    /**
     * Gap between the bounding boxes of neighbouring trees of the forest.
     */
    private double treeSpacing = 20;
    private Graph2 graph;
    private EdgeMap initialBoxes;
    private boolean spacingRelative;

    /**
     * The driver lays the tree out through its group stage, {@link NodeFilter}, which collapses
     * the groups the graph names under {@link NodeFilter#GROUP_KEY}.
     */
    public LayoutContext() {
        // Layout runs through the group stage, which calls back into doLayoutCore with groups
        // collapsed.
        setGroupStage(new NodeFilter(this));
        setGroupStageEnabled(true);
    }

    public NodePlacer defaultLayout() {
        return defaultPlacer;
    }

    public void setDefaultLayout(NodePlacer placer) {
        defaultPlacer = placer;
    }

    /**
     * The order the children of every node are sorted in before anything is moved; without one,
     * a placer's own order (by the children's positions in its direction) is used.
     */
    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    public Comparator getComparator(Node2 node) {
        // A placer's own comparator is used only when no comparator was set here.
        if (comparator == null && getNodeData(node) instanceof RoutingUtil) {
            return ((RoutingUtil) getNodeData(node)).getComparator();
        }
        return comparator;
    }

    public double getTreeSpacing() {
        return treeSpacing;
    }

    public void setTreeSpacing(double treeSpacing) {
        this.treeSpacing = treeSpacing;
    }

    /**
     * Whether the group stage also opens the group a parent of a collapsed group stands for
     * while it lays that group out.
     */
    public boolean isSpacingRelative() {
        return spacingRelative;
    }

    public void setSpacingRelative(boolean spacingRelative) {
        this.spacingRelative = spacingRelative;
    }

    /**
     * The port assignment of the group stage: every edge at the node meets it at its centre.
     */
    EdgeFactory createFactory() {
        return new EdgeFactory() {
            public void assignPort(Graph2 graph, Node2 node) {
                for (EdgeCursor2 ec = node.edges(); ec.ok(); ec.next()) {
                    // A self-loop is treated as outgoing, so only its source port is set.
                    if (ec.edge().getSource() == node) {
                        graph.setSourcePort(ec.edge(), Point2.ORIGIN);
                    } else {
                        graph.setTargetPort(ec.edge(), Point2.ORIGIN);
                    }
                }
            }
        };
    }

    /**
     * Who the group stage tells of a label it moved with its node: the driver itself, which
     * places no labels, so the label stays where it was moved to.
     */
    LayoutContext getRouter() {
        return this;
    }

    void update(Graph2 graph, Hint hint) {
    }

    /**
     * True for a node that no edge enters.
     */
    public static boolean isRoot(Node2 node, Graph2 graph) {
        return node.inDegree() == 0;
    }

    /**
     * The box of the node alone, as the placers start from.
     */
    NodeBox boxOf(Node2 node) {
        // Valid only during doLayoutCore; the map is null before and after.
        return (NodeBox) initialBoxes.get(node);
    }

    /**
     * The placer of the node's children.
     */
    public NodePlacer getNodeData(Node2 node) {
        // Outside a layout, without placer data, or for a value that is not a NodePlacer, the
        // default placer is used.
        Object placer = graph == null || graph.getData(NODE_PLACER_KEY) == null ? null : graph.getData(NODE_PLACER_KEY).get(node);
        return placer instanceof NodePlacer ? (NodePlacer) placer : defaultPlacer;
    }

    /**
     * Throws LayoutException unless every node has at most one parent and every node hangs
     * below a root.
     */
    public void doLayoutCore(Graph2 g) {
        // An empty graph returns before any map is created or state is set.
        if (g.isEmpty()) {
            return;
        }
        List order = preorder(g);
        // preorder leaves out nodes on cycles or not below a root, so a shorter list means the
        // graph is not a forest.
        if (order.size() != g.nodeCount()) {
            throw new LayoutException("Graph is not a forest");
        }
        // graph is set only after the checks, and the finally block clears it again.
        graph = g;
        LayoutUtils.prepare(g);
        initialBoxes = g.createNodeMap();
        EdgeMap boxes = g.createNodeMap();
        EdgeMap connectors = g.createNodeMap();
        List roots = new ArrayList();
        List rootCenters = new ArrayList();
        try {
            for (int i = 0; i < order.size(); i++) {
                Node2 v = (Node2) order.get(i);
                if (isRoot(v, g)) {
                    roots.add(v);
                    rootCenters.add(g.centerOf(v));
                }
                Shape s = g.getShape(v);
                // Every box starts as the node alone, centred on the origin.
                initialBoxes.set(v, new NodeBox(v, -s.getWidth() / 2, -s.getHeight() / 2, s.getWidth(), s.getHeight()));
                // The shape's corner at minus half its size marks "not moved"; recenter compares
                // against exactly this.
                s.setLocation(-s.getWidth() / 2, -s.getHeight() / 2);
                // Children are sorted before any placer runs, so all placers see the same order.
                if (getComparator(v) != null) {
                    v.sortOutEdges(getComparator(v));
                }
            }
            List stages = new ArrayList();
            for (int i = 0; i < order.size(); i++) {
                Node2 v = (Node2) order.get(i);
                LayoutResult stage = getNodeData(v).createStage(this, g, v);
                if (stage != null) {
                    // Stages are applied in preorder, before any subtree is placed.
                    stage.apply(new NodeValueMap(this), boxes, connectors);
                    stages.add(stage);
                }
            }
            for (int i = 0; i < order.size(); i++) {
                Node2 v = (Node2) order.get(i);
                Shape s = g.getShape(v);
                // The shape goes back to the origin frame before its placer runs.
                s.setLocation(-s.getWidth() / 2, -s.getHeight() / 2);
                getNodeData(v).layout(v, connectors);
            }
            // Reverse preorder puts children before parents, so each computeBounds finds its
            // children's boxes already set.
            for (int i = order.size() - 1; i >= 0; i--) {
                Node2 v = (Node2) order.get(i);
                // The connector value is narrowed to a byte.
                NodeBox box = getNodeData(v).computeBounds(initialBoxes, boxes, g, v, (byte) connectors.getInt(v));
                recenter(v, box, boxes);
                boxes.set(v, box);
            }
            double nextMinX = 0;
            for (int i = 0; i < roots.size(); i++) {
                Node2 root = (Node2) roots.get(i);
                NodeBox box = (NodeBox) boxes.get(root);
                Point2 c = (Point2) rootCenters.get(i);
                if (i > 0) {
                    // Later roots share the first root's y and are placed so their box's left edge
                    // sits at nextMinX.
                    c = new Point2(nextMinX - box.getX(), ((Point2) rootCenters.get(0)).y);
                }
                // First root centre x 100, box x -50, width 100, spacing 20: nextMinX is 170, and
                // a next box with x -30 gets its centre at 200.
                nextMinX = c.x + box.getX() + box.getWidth() + treeSpacing;
                place(root, c, boxes);
            }
            // Stages run in reverse of creation order.
            for (int i = stages.size() - 1; i >= 0; i--) {
                ((LayoutResult) stages.get(i)).run();
            }
        } finally {
            // Maps are disposed and fields cleared even when a placer throws.
            g.disposeNodeMap(connectors);
            g.disposeNodeMap(boxes);
            g.disposeNodeMap(initialBoxes);
            initialBoxes = null;
            graph = null;
        }
    }

    /**
     * A placer that moved or resized the root itself gives its location relative to the corner of
     * the box it returns; the box and the children's offsets are then made relative to the root's
     * new centre, and the edges to the children, whose routes no longer fit the root, leave the
     * centre straight.
     */
    private void recenter(Node2 v, NodeBox box, EdgeMap boxes) {
        Shape s = graph.getShape(v);
        if (s.getX() == -s.getWidth() / 2 && s.getY() == -s.getHeight() / 2) {
            return;
        }
        // New root centre relative to the old one: box x -60, shape x 10, width 40 give cx -30.
        double cx = box.getX() + s.getX() + s.getWidth() / 2;
        double cy = box.getY() + s.getY() + s.getHeight() / 2;
        for (EdgeCursor2 ec = v.outEdges(); ec.ok(); ec.next()) {
            NodeBox child = (NodeBox) boxes.get(ec.edge().getTarget());
            // Child offsets must be relative to the new centre, or children would shift by cx.
            child.offsetX -= cx;
            child.offsetY -= cy;
            // Old routes fit the old centre, so they are dropped and the edge leaves from the
            // centre.
            child.bends.clear();
            child.sourcePort = Point2.ORIGIN;
        }
        // The box moves by the same amount so it stays relative to the root's centre.
        box.setBounds(box.getX() - cx, box.getY() - cy, box.getWidth(), box.getHeight());
        s.setLocation(-s.getWidth() / 2, -s.getHeight() / 2);
    }

    /**
     * Puts the subtree's root centre at the given point and its descendants at their offsets,
     * and routes the edges to the children.
     */
    private void place(Node2 root, Point2 center, EdgeMap boxes) {
        // Two parallel stacks, pushed and popped together, keep node and centre paired without
        // recursion.
        List stack = new ArrayList();
        stack.add(root);
        List centers = new ArrayList();
        centers.add(center);
        while (!stack.isEmpty()) {
            Node2 v = (Node2) stack.remove(stack.size() - 1);
            Point2 c = (Point2) centers.remove(centers.size() - 1);
            graph.setLocation(v, c.x - graph.getWidth(v) / 2, c.y - graph.getHeight(v) / 2);
            for (EdgeCursor2 ec = v.outEdges(); ec.ok(); ec.next()) {
                Edge2 e = ec.edge();
                Node2 child = e.getTarget();
                NodeBox box = (NodeBox) boxes.get(child);
                List bends = new ArrayList();
                // Bends and source port come only from a box whose parentEdge is this edge;
                // otherwise the edge leaves the centre with no bends.
                if (box.parentEdge == e) {
                    for (int i = 0; i < box.bends.size(); i++) {
                        // Bends are stored relative to the parent's centre.
                        bends.add(Point2.add(c, (Point2) box.bends.get(i)));
                    }
                    graph.setSourcePort(e, box.sourcePort);
                } else {
                    graph.setSourcePort(e, Point2.ORIGIN);
                }
                // The target port is taken from the box for every edge.
                graph.setTargetPort(e, box.targetPort);
                graph.setBends(e, bends);
                stack.add(child);
                // Child centre is the parent centre plus the offset its placer gave it.
                centers.add(new Point2(c.x + box.offsetX, c.y + box.offsetY));
            }
        }
    }

    /**
     * The nodes from the roots down, each node before its children and the children in edge
     * order. Nodes on a cycle, or below a node with two parents, are missing.
     */
    private static List preorder(Graph2 g) {
        for (NodeCursor2 nc = g.nodeCursor(); nc.ok(); nc.next()) {
            // A node with two parents fails here, before anything is sorted.
            if (nc.node().inDegree() > 1) {
                throw new LayoutException("Graph is not a forest");
            }
        }
        return new ArrayList(new Sorter().sort(g));
    }
}
