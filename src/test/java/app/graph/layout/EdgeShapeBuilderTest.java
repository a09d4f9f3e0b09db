/*
 * Checks how EdgeShapeBuilder turns port candidates into edge flags, once through a
 * HierarchicLayouter run and once by calling run directly on a LayerGraph. A candidate with a
 * point yields a fixed port at that point, while a flags-only candidate yields a free port on one
 * side. Node candidates narrow which of the edge's candidates can be used.
 */
package app.graph.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import java.util.Arrays;
import layout.ConstraintKind;
import layout.Connector;
import layout.EdgeFlags;
import layout.Graph2;
import layout.PortCandidateSet;
import layout.hierarchic.HierarchicLayouter;
import org.junit.jupiter.api.Test;

class EdgeShapeBuilderTest {

    /** A candidate with a point becomes a fixed port that the layouter keeps; a free one gives only a side. */
    @Test
    void portCandidatesBecomeEdgeFlagsTheLayouterKeeps() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Edge2 e = g.createEdge(a, b);
        EdgeMap sources = DataMapFactory.newEdgeMap();
        // Point (10, 15) with side flag 2 should give a fixed source on side 2 with exactly that
        // start port.
        sources.set(e, Arrays.asList(Connector.of(10, 15, 2)));
        EdgeMap targets = DataMapFactory.newEdgeMap();
        // Flags 255 set every side bit, yet the target comes out free on side 1, with a port y of
        // minus half b's height.
        targets.set(e, Arrays.asList(Connector.ofFlags(255)));
        g.setData(Connector.SOURCE_CANDIDATES_KEY, sources);
        g.setData(Connector.TARGET_CANDIDATES_KEY, targets);
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new EdgeShapeBuilder((byte) 0, 0));

        layouter.doLayout(g);

        EdgeFlags start = EdgeFlags.sourceFlags(g, e);
        assertEquals(2, start.getSide());
        assertTrue(start.isFixed());
        assertEquals(new Point2(10, 15), g.startPortOf(e));
        EdgeFlags end = EdgeFlags.targetFlags(g, e);
        assertEquals(1, end.getSide());
        assertFalse(end.isFixed());
        assertEquals(-g.getHeight(b) / 2, g.endPortOf(e).y, 1e-9);
    }

    /** Node candidates rule out the edge candidates on other sides; sides map to their flags. */
    @Test
    void nodeCandidatesChooseAmongTheEdgeCandidates() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Edge2 e = g.createEdge(a, b);
        EdgeMap sources = DataMapFactory.newEdgeMap();
        sources.set(e, Arrays.asList(Connector.ofFlags(1), Connector.ofFlags(4), Connector.ofFlags(8)));
        g.setData(Connector.SOURCE_CANDIDATES_KEY, sources);
        EdgeMap nodes = DataMapFactory.newEdgeMap();
        // The edge allows sides 1, 4 and 8 and the node allows 8 and 4. That rules out 1, and 4,
        // the first of the edge's remaining candidates, is chosen.
        nodes.set(a, new PortCandidateSet(Arrays.asList(Connector.ofFlags(8), Connector.ofFlags(4))));
        g.setData(ConstraintKind.CANDIDATES_KEY, nodes);
        LayerGraph layered = new LayerGraph(g, new NodeSpacingConfig(), new java.util.List[0], 20);

        // The same LayerGraph is passed for all three of run's layer arguments.
        new EdgeShapeBuilder((byte) 0, 0).run(g, layered, layered, layered);

        assertEquals(4, EdgeFlags.sourceFlags(g, e).getSide());
        // No target candidates were given, so the edge gets no target flags.
        assertEquals(null, EdgeFlags.targetFlags(g, e));
    }
}
