/*
 * Checks layering and drawing of HierarchicLayouter. The tests cover a cycle and a long edge,
 * same-layer constraints and edge links, above, below, top and bottom constraints, a core-node
 * layerer, and a subtree-centering drawer. nodes creates nodes with the default size, which the
 * assertions take as 30 by 30. assertLayersApart treats nodes with equal tops as one layer and
 * requires at least the given horizontal space between any two of them.
 */
package layout.hierarchic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.layout.EdgeLinker;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import layout.Graph2;
import org.junit.jupiter.api.Test;

class HierarchicLayouterTest {

    private static Node2[] nodes(Graph2 g, int count) {
        Node2[] n = new Node2[count];
        for (int i = 0; i < count; i++) {
            n[i] = g.createNode();
        }
        return n;
    }

    /** Nodes of one layer share a top; no two of them overlap. */
    private static void assertLayersApart(Graph2 g, double spacing) {
        Node2[] all = g.nodeArray();
        for (int i = 0; i < all.length; i++) {
            for (int j = i + 1; j < all.length; j++) {
                if (g.getY(all[i]) == g.getY(all[j])) {
                    // Whichever node is on the left, one of the two differences is the free space
                    // between them; the max picks it, and it is negative when the nodes overlap.
                    double gap = Math.max(g.getX(all[j]) - g.getX(all[i]) - g.getWidth(all[i]),
                            g.getX(all[i]) - g.getX(all[j]) - g.getWidth(all[j]));
                    // The 1e-9 allows for floating-point rounding in the computed positions.
                    assertTrue(gap >= spacing - 1e-9, "overlap of " + all[i] + " and " + all[j]);
                }
            }
        }
    }

    @Test
    void layersACycleWithALongEdgeDownwardsAndKeepsConstraintsAndLinks() {
        Graph2 g = new Graph2();
        Node2[] n = nodes(g, 6);
        g.createEdge(n[0], n[1]);
        g.createEdge(n[1], n[2]);
        // This edge closes the cycle 0, 1, 2 and is the one expected to point upward.
        Edge2 back = g.createEdge(n[2], n[0]);
        g.createEdge(n[2], n[3]);
        // Along 0, 1, 2, 3 node 3 sits three layers under node 0, so this edge crosses layers 1
        // and 2.
        Edge2 longEdge = g.createEdge(n[0], n[3]);
        g.createEdge(n[3], n[4]);
        g.createEdge(n[1], n[5]);
        HierarchicLayouter layouter = new HierarchicLayouter();
        // Node 4 would sit under node 3 and node 5 under node 1; the constraint forces them into
        // one layer.
        layouter.createConstraintFactory(g).addSameLayer(n[4], n[5]);
        EdgeLinker linker = layouter.createEdgeLinker(g);
        linker.link(n[5], n[4]);

        layouter.doLayout(g);

        for (EdgeCursor2 ec = g.edgeCursor(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            if (e != back) {
                assertTrue(g.getY(e.getSource()) < g.getY(e.getTarget()), "edge up: " + e);
                // Every downward edge starts at its source's top plus 30, the bottom of a 30-high
                // node.
                assertEquals(g.getY(e.getSource()) + 30, g.sourcePoint(e).y);
            }
        }
        // the back edge leaves the top of its source and enters the bottom of its target
        assertEquals(g.getY(n[2]), g.sourcePoint(back).y);
        assertEquals(g.getY(n[0]) + 30, g.targetPoint(back).y);
        // the long edge bends once in each layer it passes
        assertEquals(2, g.bendsOf(longEdge).size());
        assertEquals(g.getY(n[4]), g.getY(n[5]));
        assertTrue(g.getX(n[5]) < g.getX(n[4]));
        assertLayersApart(g, 20);
        assertEquals(6, g.nodeCount());
        assertEquals(7, g.edgeCount());
    }

    @Test
    void layerConstraintsPlaceAboveBelowTopAndBottom() {
        Graph2 g = new Graph2();
        Node2[] n = nodes(g, 5);
        g.createEdge(n[0], n[1]);
        g.createEdge(n[1], n[2]);
        HierarchicLayouter layouter = new HierarchicLayouter();
        ConstraintFactory constraints = layouter.createConstraintFactory(g);
        // The distance 2 is checked below as two layer steps under node 1.
        constraints.addBelow(n[1], n[3], 2);
        constraints.addTop(n[4]);
        // Node 0 starts the chain 0, 1, 2, yet it is forced into the bottom layer, so the chain
        // points upward.
        constraints.addBottom(n[0]);

        layouter.doLayout(g);

        // bottom wins over the edges: 0 is lowest, the chain 0-1-2 is drawn upwards
        double bottom = g.getY(n[0]);
        for (int i = 1; i < 5; i++) {
            assertTrue(g.getY(n[i]) <= bottom);
            assertTrue(g.getY(n[4]) <= g.getY(n[i]));
        }
        assertEquals(0, g.getY(n[4]));
        // two layers of 30 with 40 between them
        assertTrue(g.getY(n[3]) >= g.getY(n[1]) + 140);
        constraints.dispose();
        // After dispose the memento data is no longer registered on the graph.
        assertEquals(null, g.getData(ConstraintFactory.MEMENTO_KEY));
    }

    @Test
    void breadthFirstLayeringStartsAtTheCoreNodes() {
        Graph2 g = new Graph2();
        Node2[] n = nodes(g, 4);
        g.createEdge(n[0], n[1]);
        g.createEdge(n[1], n[2]);
        g.createEdge(n[3], n[2]);
        DataMapFactory.HashedMap core = DataMapFactory.createNodeMap();
        core.setBool(n[2], true);
        // Only node 2 is a core node. Layers follow its distance over edges in either direction: 1
        // and 3 are at distance 1 and 0 at distance 2.
        g.addData(CoreNodeLayerer.CORE_NODES, core);
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.setLayerer(new CoreNodeLayerer());

        layouter.doLayout(g);

        // layers by distance from node 2: 2 on top, 1 and 3 below, 0 lowest
        assertTrue(g.getY(n[2]) < g.getY(n[1]));
        assertEquals(g.getY(n[1]), g.getY(n[3]));
        assertTrue(g.getY(n[1]) < g.getY(n[0]));
        assertEquals(3, g.edgeCount());
        assertLayersApart(g, 20);
    }

    @Test
    void subtreeCentererPutsParentsOverTheirMiddleChildren() {
        Graph2 g = new Graph2();
        Node2[] n = nodes(g, 6);
        g.createEdge(n[0], n[1]);
        g.createEdge(n[0], n[2]);
        g.createEdge(n[0], n[3]);
        g.createEdge(n[1], n[4]);
        g.createEdge(n[1], n[5]);
        HierarchicLayouter layouter = new HierarchicLayouter();
        // The drawer takes the layouter's own node spacing, which the tests check as 20.
        layouter.setDrawer(new SubtreeCenterer(layouter.getNodeSpacing()));

        layouter.doLayout(g);

        // three children: over the middle one; two: over the middle of the pair
        assertEquals(g.centerOf(n[2]).x, g.centerOf(n[0]).x);
        assertEquals((g.centerOf(n[4]).x + g.centerOf(n[5]).x) / 2, g.centerOf(n[1]).x);
        // Node 1 is 30 wide and the spacing is 20, so nodes 1 and 2 are direct neighbours with the
        // minimum gap.
        assertEquals(g.getX(n[1]) + 30 + 20, g.getX(n[2]));
        assertLayersApart(g, 20);
    }
}
