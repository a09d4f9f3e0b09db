/*
 * Runs EdgeRouter on small graphs placed by hand and reads the results back from the graph. The
 * cases are edges between a node and the node drawn around it, minimum sizes for a group node,
 * label centring, the first turn of a route with reversed edges, and detours around unconnected
 * boxes. A last case sorts EdgeRefs with EdgeOrderComparator. Each test builds a fresh Graph2 with
 * the node, box and onBorder helpers, then runs doLayout.
 */
package app.layout.edges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.geom.Rect;
import app.geom.Route;
import app.geom.Size;
import app.layout.EdgeRef;
import app.layout.RefKind;
import layout.grouping.LayoutKeys;
import app.layout.grouping.GroupingKeys;
import app.layout.routing.grid.RouterTest;
import app.reflect.Edge2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.List;
import layout.ConstraintKind;
import layout.Graph2;
import layout.Hint;
import org.junit.jupiter.api.Test;

class EdgeRouterTest {
    /**
     * Sets the size before the location, so x and y are the top-left corner of a box of the given
     * size.
     */
    private static Node2 node(Graph2 g, double x, double y, double w, double h) {
        Node2 n = g.createNode();
        g.setSize(n, w, h);
        g.setLocation(n, x, y);
        return n;
    }

    /**
     * Returns the box as one list, so a single exact assertion compares all four values.
     */
    private static List<Double> box(Graph2 g, Node2 n) {
        return List.of(g.getX(n), g.getY(n), g.getWidth(n), g.getHeight(n));
    }

    /**
     * Needs an exact match on a side line, with the other coordinate anywhere along that side. For
     * the box 0,0,200,150, (200, 75) passes but (199.9, 75) fails.
     */
    private static boolean onBorder(Rect r, Point2 p) {
        boolean inX = p.x >= r.getX() && p.x <= r.getX() + r.getWidth();
        boolean inY = p.y >= r.getY() && p.y <= r.getY() + r.getHeight();
        return inY && (p.x == r.getX() || p.x == r.getX() + r.getWidth())
            || inX && (p.y == r.getY() || p.y == r.getY() + r.getHeight());
    }

    @Test
    void edgesOfANestedNodeEndOnTheBordersWithAxisParallelPathsAndNoPseudoNodeStays() {
        Graph2 g = new Graph2();
        // Inner spans 50..90 by 20..50, wholly inside outer, and other lies outside both.
        Node2 outer = node(g, 0, 0, 200, 150);
        Node2 inner = node(g, 50, 20, 40, 30);
        Node2 other = node(g, 300, 200, 30, 30);
        List<Edge2> edges = List.of(g.createEdge(inner, outer), g.createEdge(outer, inner),
            g.createEdge(inner, other), g.createEdge(other, inner), g.createEdge(other, outer));

        new EdgeRouter().doLayout(g);

        // Three nodes and five edges afterwards mean the router leaves behind no helper nodes or
        // edges.
        assertEquals(3, g.nodeCount());
        assertEquals(5, g.edgeCount());
        assertEquals(List.of(50.0, 20.0, 40.0, 30.0), box(g, inner));
        assertEquals(List.of(0.0, 0.0, 200.0, 150.0), box(g, outer));
        for (Edge2 e : edges) {
            assertTrue(g.containsEdge(e), e.toString());
            Route route = g.routeOf(e);
            assertTrue(onBorder(g.boundsOf(e.source()), route.getFirst()), e + " " + route.getFirst());
            assertTrue(onBorder(g.boundsOf(e.target()), route.getLast()), e + " " + route.getLast());
            // Every segment of every route must be horizontal or vertical.
            for (int i = 0; i < route.segmentCount(); i++) {
                assertTrue(route.segmentAt(i).isHorizontal() || route.segmentAt(i).isVertical(),
                    e + " segment " + i);
            }
        }
    }

    @Test
    void aGroupNodeGrowsToItsLeastSizeOnEachSideApart() {
        Graph2 g = new Graph2();
        Node2 group = node(g, 0, 0, 100, 80);
        Node2 member = node(g, 20, 20, 30, 30);
        g.createEdge(member, group);
        EdgeMap groups = g.createNodeMap();
        groups.setBool(group, true);
        // The id and parent maps stay empty; only the flag map marks the group.
        g.addData(LayoutKeys.GROUP_DATA, g.createNodeMap());
        g.addData(LayoutKeys.GROUP_PARENT, g.createNodeMap());
        g.addData(LayoutKeys.GROUP_FLAG, groups);
        EdgeMap least = g.createNodeMap();
        // The group is 100 by 80 and its least size is 150 by 60. The width grows to 150, and the
        // height stays 80 because 60 is smaller. The member's 90 by 90 leaves it at 30 by 30; it
        // is not flagged as a group.
        least.set(group, new Size(150, 60));
        least.set(member, new Size(90, 90));
        g.addData(GroupingKeys.MIN_NODE_SIZE_KEY, least);

        new EdgeRouter().doLayout(g);

        assertEquals(List.of(0.0, 0.0, 150.0, 80.0), box(g, group));
        assertEquals(List.of(20.0, 20.0, 30.0, 30.0), box(g, member));
    }

    @Test
    void edgeLabelsAreCentredOnTheLongestSegmentUnlessLabelsAreOff() {
        for (boolean enabled : new boolean[] {true, false}) {
            Graph2 g = new Graph2();
            // The nodes face each other with 20 wide boxes, so the route runs from x 20 to x 200
            // at y 10. The 30 by 10 label centred at (110, 10) has its corner at (95, 5). With
            // labels off, it keeps the origin.
            Edge2 e = g.createEdge(node(g, 0, 0, 20, 20), node(g, 200, 0, 20, 20));
            Hint label = new Hint(new Size(30, 10), null);
            EdgeFlagMap labels = g.createEdgeFlagMap();
            labels.set(e, new Hint[] {label});
            g.addData(ConstraintKind.EDGE_LABELS, labels);
            EdgeRouter router = new EdgeRouter();
            router.setLabelsEnabled(enabled);
            router.doLayout(g);
            assertEquals(enabled ? new Point2(95, 5) : Point2.ORIGIN,
                new Point2(label.getX(), label.getY()));
        }
    }

    @Test
    void withReverseEdgesThePathTurnsOffTheTargetSideFirst() {
        // Without reversal, the route leaves the source's right side at (20, 10), runs to the
        // target's centre x 110, then drops to its top. With reversal, it leaves the source's
        // bottom at (10, 20), runs down to the target's centre y 110, then runs right to its left
        // side.
        for (boolean reverse : new boolean[] {false, true}) {
            Graph2 g = new Graph2();
            Edge2 e = g.createEdge(node(g, 0, 0, 20, 20), node(g, 100, 100, 20, 20));
            EdgeRouter router = new EdgeRouter();
            router.setReverseEdges(reverse);
            router.doLayout(g);
            assertEquals(reverse
                ? List.of(new Point2(10, 20), new Point2(10, 110), new Point2(100, 110))
                : List.of(new Point2(20, 10), new Point2(110, 10), new Point2(110, 100)),
                List.copyOf(g.layoutOf(e)));
        }
    }

    @Test
    void pathsGoAroundTheBoxesTheyDoNotConnect() {
        Graph2 row = new Graph2();
        row.createEdge(node(row, 0, 0, 40, 40), node(row, 200, 0, 40, 40));
        // This node lies on the straight line between the two ends of the row's edge.
        node(row, 100, 0, 40, 40);
        for (Graph2 g : List.of(RouterTest.groupGraph(), row)) {
            new EdgeRouter().doLayout(g);
            RouterTest.assertRoutedAround(g);
        }
    }

    @Test
    void candidatesOrderBoundBeforeHiddenBeforeTheRest() {
        List<EdgeRef> refs = new ArrayList<>();
        for (int bits : new int[] {0, RefKind.HIDDEN | RefKind.BOUND, RefKind.EXCLUSIVE, RefKind.BOUND}) {
            RefKind kind = new RefKind(bits);
            refs.add(() -> kind);
        }
        List<EdgeRef> sorted = new ArrayList<>(refs);
        sorted.sort(new EdgeOrderComparator());
        // The plain BOUND ref comes before the ref that is both HIDDEN and BOUND. The kind-0 ref
        // comes before the EXCLUSIVE one. List.sort is stable, so refs the comparator ranks equal
        // keep their input order.
        assertEquals(List.of(refs.get(3), refs.get(1), refs.get(0), refs.get(2)), sorted);
    }
}
