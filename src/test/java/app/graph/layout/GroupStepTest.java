/*
 * Builds a seven-node graph with three parallel edges, lays it out with a HierarchicLayouter that
 * carries a GroupStep, and returns the x positions of the lower three nodes. The grouped run gives
 * every node an id, makes nodes 3 and 5 children of id "n6" and flags node 6 as a group. The test
 * checks that node 4 sits between 3 and 5 without grouping and outside their span with it.
 */
package app.graph.layout;

import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.EdgeMap;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import layout.Graph2;
import layout.grouping.LayoutKeys;
import layout.hierarchic.HierarchicLayouter;
import org.junit.jupiter.api.Test;

class GroupStepTest {

    /** x of 3, 4 and 5 after the layout. */
    private static double[] layout(boolean grouped) {
        Graph2 g = new Graph2();
        // Nodes 0 to 2 are the tops and 3 to 5 lie below them; node 6 gets no edge and serves only
        // as the group.
        Node2[] n = new Node2[7];
        for (int i = 0; i < n.length; i++) {
            n[i] = g.createNode();
        }
        // tops 0, 1, 2 over 3, 4, 5 in that order; 6 is the group of 3 and 5
        g.createEdge(n[0], n[3]);
        g.createEdge(n[1], n[4]);
        g.createEdge(n[2], n[5]);
        if (grouped) {
            EdgeMap ids = DataMapFactory.newEdgeMap();
            EdgeMap parents = DataMapFactory.newEdgeMap();
            EdgeMap flags = DataMapFactory.newEdgeMap();
            for (int i = 0; i < n.length; i++) {
                // Ids run "n0" to "n6", so the parent value "n6" set below names node 6.
                ids.set(n[i], "n" + i);
            }
            parents.set(n[3], "n6");
            parents.set(n[5], "n6");
            // Only node 6 is flagged, so it is the only group; 3 and 5 are its members.
            flags.setBool(n[6], true);
            g.setData(LayoutKeys.GROUP_DATA, ids);
            g.setData(LayoutKeys.GROUP_PARENT, parents);
            g.setData(LayoutKeys.GROUP_FLAG, flags);
        }
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new GroupStep());
        layouter.doLayout(g);
        // Index 0 and 2 hold the group members 3 and 5, and index 1 holds node 4.
        return new double[] {g.getX(n[3]), g.getX(n[4]), g.getX(n[5])};
    }

    /** Ungrouped, 4 lies between 3 and 5; with 3 and 5 in one group they are neighbours. */
    @Test
    void groupMembersStaySideBySideInTheirLayer() {
        double[] free = layout(false);
        assertTrue(free[0] < free[1] && free[1] < free[2]);
        double[] grouped = layout(true);
        // With grouping, 3 and 5 may swap sides, so the span is taken by min and max before
        // checking that 4 lies outside it.
        double low = Math.min(grouped[0], grouped[2]);
        double high = Math.max(grouped[0], grouped[2]);
        assertTrue(grouped[1] < low || grouped[1] > high);
    }
}
