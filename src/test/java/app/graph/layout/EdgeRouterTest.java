/*
 * Lays out small graphs with a HierarchicLayouter and checks how self-loops are routed. When
 * several loops share a node they nest around one side; port flags or candidates steer them; they
 * stay clear of other nodes; and they wrap around their own label. Two set-ups are used:
 * EdgeRouter alone, or EdgeShapeBuilder, StemLinker, LabelPlacer and EdgeRouter added in that
 * order.
 */
package app.graph.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.geom.Size;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.EdgeSet;
import graph.edit.DataMapFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import layout.Connector;
import layout.ConstraintKind;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.Hint;
import layout.LayoutModel;
import layout.hierarchic.HierarchicLayouter;
import org.junit.jupiter.api.Test;

class EdgeRouterTest {

    private static HierarchicLayouter layouter() {
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new EdgeRouter((byte) 0, 0, new Rounder(), new PortSolver()));
        return layouter;
    }

    /** The steps as a user adds them all. */
    private static HierarchicLayouter allSteps() {
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new EdgeShapeBuilder((byte) 0, 0));
        layouter.addStep(new StemLinker());
        layouter.addStep(new LabelPlacer());
        layouter.addStep(new EdgeRouter((byte) 0, 0, new Rounder(), new PortSolver()));
        return layouter;
    }

    /** A node of 60 by 30, such as the loops go round. */
    private static Node2 box(Graph2 g) {
        Node2 a = g.createNode();
        g.setSize(a, 60, 30);
        return a;
    }

    /** Whether a segment of the edge's path, from source to target, runs into the box. */
    private static boolean crosses(Graph2 g, Edge2 e, double x, double y, double w, double h) {
        // The path runs source point, bends, target point. Each pair is tested by bounding-box
        // overlap with strict comparisons, so a vertical segment lying exactly on the box's left
        // side gives max(p.x, q.x) > x as false and does not count.
        List<Point2> path = new ArrayList<>();
        path.add(g.sourcePoint(e));
        path.addAll(g.bendsOf(e));
        path.add(g.targetPoint(e));
        for (int i = 1; i < path.size(); i++) {
            Point2 p = path.get(i - 1);
            Point2 q = path.get(i);
            if (Math.max(p.x, q.x) > x && Math.min(p.x, q.x) < x + w && Math.max(p.y, q.y) > y && Math.min(p.y, q.y) < y + h) {
                return true;
            }
        }
        return false;
    }

    /** Two self-loops share their node's port group: both leave the bottom, run round the side, nested. */
    @Test
    void selfLoopsOfANodeRunNestedAroundItsSide() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        g.setSize(a, 60, 30);
        Edge2 down = g.createEdge(a, b);
        Edge2 inner = g.createEdge(a, a);
        Edge2 outer = g.createEdge(a, a);

        layouter().doLayout(g);

        // The plain edge to b gets no bends.
        assertEquals(0, g.bendsOf(down).size());
        double ax = g.getX(a);
        double ay = g.getY(a);
        double[] left = new double[2];
        Edge2[] loops = {inner, outer};
        for (int i = 0; i < 2; i++) {
            // Each loop leaves the bottom side at y + 30 and enters the top side at y.
            assertEquals(ay + 30, g.sourcePoint(loops[i]).y, 1e-9);
            assertEquals(ay, g.targetPoint(loops[i]).y, 1e-9);
            EdgeSet bends = g.bendsOf(loops[i]);
            assertEquals(4, bends.size());
            // Bend 1 is the loop's far point on the left; an x below the node's x means it goes
            // round the left side.
            left[i] = ((Point2) bends.get(1)).x;
            assertTrue(left[i] < ax);
            // The first bend lies below the node and the last above it, so the loop wraps from
            // bottom to top.
            assertTrue(((Point2) bends.get(0)).y > ay + 30 && ((Point2) bends.get(3)).y < ay);
        }
        // outer, created second, runs farther out to the left than inner.
        assertTrue(left[1] < left[0]);
        // After the layout no source port constraint map is set on the graph.
        assertEquals(null, g.getData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY));
    }

    /**
     * A loop from the right side to the top turns counter-clockwise round the one corner between;
     * a right-side candidate does the same, read by EdgeRouter or turned into flags by EdgeShapeBuilder.
     */
    @Test
    void endFlagsChooseTheSidesAndTheWayRound() {
        Object[] keys = {FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, Connector.SOURCE_CANDIDATES_KEY, Connector.SOURCE_CANDIDATES_KEY};
        Object[] constraints = {EdgeFlags.of((byte) 4), Arrays.asList(Connector.ofFlags(4)), Arrays.asList(Connector.ofFlags(4))};
        HierarchicLayouter[] layouters = {layouter(), layouter(), allSteps()};
        // Run i uses keys[i], constraints[i] and layouters[i] on a fresh graph with one 60 by 30
        // box.
        for (int i = 0; i < 3; i++) {
            Graph2 g = new Graph2();
            Node2 a = box(g);
            Edge2 loop = g.createEdge(a, a);
            EdgeMap sources = DataMapFactory.newEdgeMap();
            sources.set(loop, constraints[i]);
            g.setData(keys[i], sources);

            layouters[i].doLayout(g);

            // In every run the source sits on the right side at x + 60 and the target on the top
            // side at y.
            assertEquals(g.getX(a) + 60, g.sourcePoint(loop).x, 1e-9);
            assertEquals(g.getY(a), g.targetPoint(loop).y, 1e-9);
            EdgeSet bends = g.bendsOf(loop);
            assertEquals(3, bends.size());
            // Of the three bends, the middle one is the corner, outside the box's top-right.
            Point2 corner = (Point2) bends.get(1);
            assertTrue(corner.x > g.getX(a) + 60 && corner.y < g.getY(a));
        }
    }

    /** The loops of a node take room in the placement: they run through no node of its layer or the next. */
    @Test
    void selfLoopsCrossNoOtherNode() {
        Graph2 g = new Graph2();
        Node2 left = g.createNode();
        Node2 a = box(g);
        Node2 below = g.createNode();
        // Both edges end at below, which gives a neighbour beside the box and one after it for the
        // loops to avoid.
        g.createEdge(left, below);
        g.createEdge(a, below);
        Edge2[] loops = {g.createEdge(a, a), g.createEdge(a, a), g.createEdge(a, a)};

        allSteps().doLayout(g);

        for (Edge2 loop : loops) {
            for (Node2 n : new Node2[] {left, below}) {
                assertFalse(crosses(g, loop, g.getX(n), g.getY(n), g.getWidth(n), g.getHeight(n)));
            }
        }
    }

    /** A loop's label is placed beside its node, and the loop runs round it. */
    @Test
    void loopLabelsLieInsideTheirLoop() {
        Graph2 g = new Graph2();
        Node2 a = box(g);
        Edge2 loop = g.createEdge(a, a);
        // A 30 by 12 label centred on the edge.
        Hint label = new Hint(new Size(30, 12), new LayoutModel(LayoutModel.AT_CENTER, LayoutModel.ON_EDGE, 0));
        EdgeMap labels = DataMapFactory.newEdgeMap();
        labels.set(loop, new Hint[] {label});
        g.setData(ConstraintKind.EDGE_LABELS, labels);

        allSteps().doLayout(g);

        double x = label.getX();
        double y = label.getY();
        // The loop does not run through the label's box, and the next check keeps the label off
        // the node.
        assertFalse(crosses(g, loop, x, y, 30, 12));
        assertTrue(x + 30 <= g.getX(a) || x >= g.getX(a) + 60 || y + 12 <= g.getY(a) || y >= g.getY(a) + 30);
        Point2 corner = (Point2) g.bendsOf(loop).get(1);
        // The loop's middle bend lies left of the label and below its bottom edge.
        assertTrue(corner.x < x && y + 12 < corner.y);
    }
}
