/*
 * Checks that BalancedLayouter drops edge bends that lie on a straight line with their neighbours.
 * Whether a point counts as on the line depends on the rounding set by the scaling factor. A
 * second test checks that an edge whose points all meet loses its bend but keeps its ends. The
 * edge helper makes a source with its centre at (10, 10) and a target with its centre at (110,
 * 60).
 */
package layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

class BalancedLayouterTest {
    /** An edge from a box at (0, 0) to one at (100, 50), both 20 by 20, with the given bends. */
    static Edge2 edge(Graph2 g, Point2... bends) {
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        g.setSize(a, 20, 20);
        g.setSize(b, 20, 20);
        g.setLocation(b, 100, 50);
        Edge2 e = g.createEdge(a, b);
        g.setBends(e, Arrays.asList(bends));
        return e;
    }

    @Test
    void removesBendsOnAStraightLineExactlyAndAfterRounding() {
        // The path runs from (10, 10) to the target centre (110, 60). (40, 10) lies on the line
        // from (10, 10) to (60, 10), and (60.004, 35) is 0.004 off the line from (60, 10) to (60,
        // 60). (60, 10) and (60, 60) are real turns.
        Point2[] bends = {new Point2(40, 10), new Point2(60, 10), new Point2(60.004, 35),
            new Point2(60, 60)};
        Graph2 g = new Graph2();
        Edge2 e = edge(g, bends);
        new BalancedLayouter().doLayout(g);
        assertEquals(List.of(new Point2(60, 10), new Point2(60, 60)), List.copyOf(g.bendsOf(e)));

        // three digits keep the bend that is off the line by 0.004
        g = new Graph2();
        e = edge(g, bends);
        BalancedLayouter layouter = new BalancedLayouter();
        layouter.setScalingFactor(3);
        layouter.doLayout(g);
        // subList(1, 4) is the last three bends: only (40, 10), which lies exactly on the line, is
        // removed.
        assertEquals(List.of(bends).subList(1, 4), List.copyOf(g.bendsOf(e)));
    }

    @Test
    void anEdgeWhosePointsAllCoincideLosesItsBendAndKeepsItsEnds() {
        Graph2 g = new Graph2();
        Edge2 e = edge(g, new Point2(10, 10));
        // Moving the target to (0, 0) puts both box centres on the bend (10, 10), so every point
        // of the edge coincides.
        g.setLocation(e.getTarget(), 0, 0);
        new BalancedLayouter().doLayout(g);
        assertEquals(new Point2(10, 10), g.targetPoint(e));
        assertEquals(0, g.bendsOf(e).size());
    }
}
