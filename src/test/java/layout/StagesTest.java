/*
 * Checks the two combining layouters. HidingLayouter lets its inner layouter act only on the nodes
 * marked true in the map under Layouter2.DEFAULT_VALUE and then restores the rest of the graph.
 * CompositeLayouter2 runs its layouters in the order they were added. The box helper makes 20 by
 * 20 nodes at a given corner.
 */
package layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import java.util.List;
import layout.stages.RouteKeys;
import org.junit.jupiter.api.Test;

class StagesTest {
    static Node2 box(Graph2 g, double x, double y) {
        Node2 n = g.createNode();
        g.setSize(n, 20, 20);
        g.setLocation(n, x, y);
        return n;
    }

    @Test
    void laysOutOnlyTheMarkedPart() {
        Graph2 g = new Graph2();
        Node2 a = box(g, 0, 0);
        Node2 b = box(g, 100, 50);
        Node2 c = box(g, 200, 0);
        Edge2 ab = g.createEdge(a, b);
        Edge2 bc = g.createEdge(b, c);
        EdgeMap marked = g.createNodeMap();
        marked.setBool(a, true);
        marked.setBool(b, true);
        // a and b are marked and c is not, so only the edge between a and b is inside the marked
        // part.
        g.setData(Layouter2.DEFAULT_VALUE, marked);

        new HidingLayouter(new RouteKeys()).doLayout(g);
        // The centre of a is (10, 10) and the centre of b is (110, 60); the bend takes b's x and
        // a's y.
        assertEquals(List.of(new Point2(110, 10)), List.copyOf(g.bendsOf(ab)));
        assertTrue(g.bendsOf(bc).isEmpty());
        assertEquals(3, g.nodeCount());
        assertEquals(2, g.edgeCount());
        // The hidden edge comes back as the same object with the same target, still part of the
        // graph.
        assertSame(c, bc.getTarget());
        assertTrue(g.containsEdge(bc));
    }

    @Test
    void runsLayoutersInSequence() {
        Graph2 g = new Graph2();
        // Source centre (10, 110), target centre (10, 10). The source port (0, -10) puts the edge
        // start at (10, 100), the top of the source box.
        Edge2 e = g.createEdge(box(g, 0, 100), box(g, 0, 0));
        g.setSourcePort(e, new Point2(0, -10));
        CompositeLayouter2 both = new CompositeLayouter2();
        both.addLayouter(new RouteKeys());
        assertTrue(both.canLayout(g));
        both.doLayout(g);
        assertEquals(List.of(new Point2(10, 90)), List.copyOf(g.bendsOf(e)));

        // the second layouter takes the first one's result: the bend lies on the line
        both.addLayouter(new BalancedLayouter());
        both.doLayout(g);
        // The start (10, 100), the bend (10, 90) and the target centre (10, 10) share x 10, so the
        // bend is removed.
        assertTrue(g.bendsOf(e).isEmpty());
    }
}
