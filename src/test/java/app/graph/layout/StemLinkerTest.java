package app.graph.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import layout.FamilyKeys;
import layout.Graph2;
import layout.hierarchic.HierarchicLayouter;
import org.junit.jupiter.api.Test;

class StemLinkerTest {

    /** Lays out the edges a-c and b-d, both in group "bus" under each of the keys. */
    private static Edge2[] layOutGroupedEdges(Graph2 g, Object... keys) {
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        Node2 d = g.createNode();
        Edge2 ac = g.createEdge(a, c);
        Edge2 bd = g.createEdge(b, d);
        EdgeMap groups = DataMapFactory.newEdgeMap();
        groups.set(ac, "bus");
        groups.set(bd, "bus");
        // The same map under each key puts both edges in a source group and a target group alike.
        for (Object key : keys) {
            g.setData(key, groups);
        }
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new StemLinker());

        layouter.doLayout(g);
        return new Edge2[] {ac, bd};
    }

    /** Edges of one source group run through one stem point; the stem nodes are gone after. */
    @Test
    void edgesOfOneGroupShareAStem() {
        Graph2 g = new Graph2();
        Edge2[] edges = layOutGroupedEdges(g, FamilyKeys.SOURCE_GROUP_KEY);
        Edge2 ac = edges[0];

        // Stem nodes added during the layout are removed again, leaving four nodes and two edges.
        assertEquals(4, g.nodeCount());
        assertEquals(2, g.edgeCount());
        EdgeSet p = g.bendsOf(ac);
        EdgeSet q = g.bendsOf(edges[1]);
        assertEquals(1, p.size());
        // Both edges bend at one and the same stem point.
        assertEquals(p.firstValue(), q.firstValue());
        Point2 stem = (Point2) p.firstValue();
        assertTrue(g.sourcePoint(ac).y < stem.y && stem.y < g.targetPoint(ac).y);
    }

    /** An edge in both a source and a target group keeps the lower stem point before the upper one. */
    @Test
    void anEdgeOfASourceAndATargetGroupKeepsBothStems() {
        Graph2 g = new Graph2();
        EdgeSet p = g.bendsOf(layOutGroupedEdges(g, FamilyKeys.SOURCE_GROUP_KEY, FamilyKeys.TARGET_GROUP_KEY)[0]);

        // One stem point for the source group and one for the target group.
        assertEquals(2, p.size());
        assertTrue(((Point2) p.firstValue()).y < ((Point2) p.last().getValue()).y);
    }
}
