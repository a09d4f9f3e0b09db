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

    /** Edges of one source group run through one stem point; the stem nodes are gone after. */
    @Test
    void edgesOfOneGroupShareAStem() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        Node2 d = g.createNode();
        Edge2 ac = g.createEdge(a, c);
        Edge2 bd = g.createEdge(b, d);
        EdgeMap groups = DataMapFactory.newEdgeMap();
        groups.set(ac, "bus");
        groups.set(bd, "bus");
        g.setData(FamilyKeys.SOURCE_GROUP_KEY, groups);
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new StemLinker());

        layouter.doLayout(g);

        assertEquals(4, g.nodeCount());
        assertEquals(2, g.edgeCount());
        EdgeSet p = g.bendsOf(ac);
        EdgeSet q = g.bendsOf(bd);
        assertEquals(1, p.size());
        assertEquals(p.firstValue(), q.firstValue());
        Point2 stem = (Point2) p.firstValue();
        assertTrue(g.sourcePoint(ac).y < stem.y && stem.y < g.targetPoint(ac).y);
    }
}
