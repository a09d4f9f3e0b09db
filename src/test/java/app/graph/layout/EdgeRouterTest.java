package app.graph.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.EdgeSet;
import graph.edit.DataMapFactory;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.hierarchic.HierarchicLayouter;
import org.junit.jupiter.api.Test;

class EdgeRouterTest {

    private static HierarchicLayouter layouter() {
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new EdgeRouter((byte) 0, 0, new Rounder(), new PortSolver()));
        return layouter;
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

        assertEquals(0, g.bendsOf(down).size());
        double ax = g.getX(a);
        double ay = g.getY(a);
        double[] left = new double[2];
        Edge2[] loops = {inner, outer};
        for (int i = 0; i < 2; i++) {
            assertEquals(ay + 30, g.sourcePoint(loops[i]).y, 1e-9);
            assertEquals(ay, g.targetPoint(loops[i]).y, 1e-9);
            EdgeSet bends = g.bendsOf(loops[i]);
            assertEquals(4, bends.size());
            left[i] = ((Point2) bends.get(1)).x;
            assertTrue(left[i] < ax);
            assertTrue(((Point2) bends.get(0)).y > ay + 30 && ((Point2) bends.get(3)).y < ay);
        }
        assertTrue(left[1] < left[0]);
        assertEquals(null, g.getData(FamilyKeys.KEY_A));
    }

    /** A loop from the right side to the top turns counter-clockwise round the one corner between. */
    @Test
    void endFlagsChooseTheSidesAndTheWayRound() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        g.setSize(a, 60, 30);
        Edge2 loop = g.createEdge(a, a);
        EdgeMap sources = DataMapFactory.newEdgeMap();
        sources.set(loop, EdgeFlags.of((byte) 4));
        g.setData(FamilyKeys.KEY_A, sources);

        layouter().doLayout(g);

        assertEquals(g.getX(a) + 60, g.sourcePoint(loop).x, 1e-9);
        assertEquals(g.getY(a), g.targetPoint(loop).y, 1e-9);
        EdgeSet bends = g.bendsOf(loop);
        assertEquals(3, bends.size());
        Point2 corner = (Point2) bends.get(1);
        assertTrue(corner.x > g.getX(a) + 60 && corner.y < g.getY(a));
    }
}
