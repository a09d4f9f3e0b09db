/*
 * Checks rules of several layouters. It covers the balanced mode of BalancedLayouter, how
 * OrthogonalRouter hands out node connectors and respects fixed port constraints, and flipped
 * LaneLayout. It also covers HidingLayouter with and without a marking map, CompositeLayouter2
 * refusing objects that are not layouters, and DelegatingSetter translating keys through
 * LayoutData. It reuses the box, edge and routedEdges helpers of the other layout tests.
 */
package layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import layout.stages.RouteKeys;
import org.junit.jupiter.api.Test;

class LayoutRulesTest {
    @Test
    void balancedModeKeepsABendWhereThePathTurnsBack() {
        Graph2 g = new Graph2();
        // From the source centre (10, 10) the path goes down to (10, 80) and back up to (10, 60).
        // (10, 80) is on the same vertical line as its neighbours, but the path turns back there.
        Edge2 e = BalancedLayouterTest.edge(g, new Point2(10, 80), new Point2(10, 60));
        BalancedLayouter layouter = new BalancedLayouter();
        layouter.setBalanced(true);
        layouter.doLayout(g);
        assertEquals(List.of(new Point2(10, 80), new Point2(10, 60)), List.copyOf(g.bendsOf(e)));
        // The default mode sees (10, 80) as lying between (10, 10) and (10, 60) on one line and
        // removes it.
        new BalancedLayouter().doLayout(g);
        assertEquals(List.of(new Point2(10, 60)), List.copyOf(g.bendsOf(e)));
        assertThrows(IllegalArgumentException.class, () -> layouter.setScalingFactor(0));
    }

    @Test
    void nodeConnectorsGoInBorderOrderAndFixedEndsKeepTheirPoint() {
        Graph2 g = new Graph2();
        // The box is 20 by 20 with its centre at (10, 10); one edge goes to a box straight below
        // it and one to a box to its right.
        Node2 a = StagesTest.box(g, 0, 0);
        Edge2 down = g.createEdge(a, StagesTest.box(g, 0, 100));
        Edge2 right = g.createEdge(a, StagesTest.box(g, 100, 0));
        // From the centre of a 20 by 20 box, (0, -10) is the middle of the top side and (10, 0)
        // the middle of the right side.
        Connector top = Connector.of(0, -10, 1);
        Connector side = Connector.of(10, 0, 4);
        EdgeMap nodes = g.createNodeMap();
        // The connector list is stored per node in a node map that is registered under
        // NodeList2.KEY.
        nodes.set(a, new NodeList2(List.of(top, side)));
        g.setData(NodeList2.KEY, nodes);
        Edge2 fixed = g.createEdge(StagesTest.box(g, 300, 0), StagesTest.box(g, 300, 100));
        g.setSourcePort(fixed, new Point2(5, 3));
        EdgeFlagMap flags = g.createEdgeFlagMap();
        // With this constraint the fixed edge must keep its preset port (5, 3) exactly.
        flags.set(fixed, EdgeFlags.of((byte) 1, true));
        g.setData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, flags);

        new OrthogonalRouter().doLayout(g);
        // clockwise from the upper left corner, the edge to the right comes before the one down
        assertEquals(new Point2(0, -10), g.startPortOf(right));
        // Connectors are not matched to the nearest side: the edge going down gets the right-side
        // connector.
        assertEquals(new Point2(10, 0), g.startPortOf(down));
        assertEquals(new Point2(5, 3), g.startPortOf(fixed));

        // Without the second argument the constraint moves the end onto the top side, keeping x at
        // 5 and setting y to -10.
        flags.set(fixed, EdgeFlags.of((byte) 1));
        new OrthogonalRouter().doLayout(g);
        assertEquals(new Point2(5, -10), g.startPortOf(fixed));
    }

    @Test
    void flippedLaneLayoutWrapsATallLayoutIntoColumnsAndANarrowOneStays() {
        Graph2 g = new Graph2();
        Node2 last = null;
        // This builds a column of six 20 by 20 boxes at x 0 and y 0 to 500, so the bounds are 20
        // by 520.
        for (int i = 0; i < 6; i++) {
            Node2 n = StagesTest.box(g, 0, i * 100);
            if (last != null) {
                g.createEdge(last, n);
            }
            last = n;
        }
        LaneLayout lanes = new LaneLayout();
        lanes.doLayout(g);
        assertEquals(new Rectangle(0, 0, 20, 520), g.getBounds());
        // A narrow layout stays as it is: the bounds are unchanged and no edge gets a bend.
        assertEquals(0, LaneLayoutTest.routedEdges(g));

        // The same layouter instance is reused; only the flip setting changes between the two
        // runs.
        lanes.setFlipped(true);
        lanes.doLayout(g);
        Rectangle r = g.getBounds();
        assertTrue(r.width > 100 && r.height < 300, r.toString());
        assertTrue(LaneLayoutTest.routedEdges(g) > 0);
    }

    @Test
    void hidingRestoresTheGraphAndCompositeRejectsOtherObjects() {
        Graph2 g = new Graph2();
        Edge2 e = g.createEdge(StagesTest.box(g, 0, 0), StagesTest.box(g, 100, 50));
        HidingLayouter hiding = new HidingLayouter(new RouteKeys());
        // without a map under the key nothing is hidden
        hiding.doLayout(g);
        assertEquals(1, g.bendsOf(e).size());
        // An empty marking map makes canLayout true and leaves the counts of nodes and edges
        // unchanged.
        g.setData(Layouter2.DEFAULT_VALUE, g.createNodeMap());
        assertTrue(hiding.canLayout(g));
        assertEquals(2, g.nodeCount());
        assertEquals(1, g.edgeCount());
        assertThrows(IllegalArgumentException.class, () -> hiding.setValue(null));

        CompositeLayouter2 composite = new CompositeLayouter2();
        // The raw list mixes a layouter with a string, which the element type would otherwise
        // forbid.
        List list = new ArrayList(List.of(new RouteKeys(), "no layouter"));
        assertThrows(IllegalArgumentException.class, () -> composite.addLayouters(list));
        // The valid first element is not added either: the list is refused as a whole.
        assertTrue(composite.getLayouters().isEmpty());
        assertFalse(g.bendsOf(e).isEmpty());
    }

    @Test
    void dataKeysTranslateThroughTheLayoutDataAndUntranslatedNodesAreDropped() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 copy = g.createNode();
        Node2 other = g.createNode();
        LayoutData data = new LayoutData();
        // a is translated to copy; other has no translation.
        LayoutData.nodeAttributes(data).put(a, copy);
        EdgeMap map = DataMapFactory.createMap();
        map.setInt(other, 9);
        DelegatingSetter setter = new DelegatingSetter(data, map);
        // Writes for a go to copy and reads for a come from copy. other is dropped on write and
        // reads as 0 through the setter, while the map still holds 9 for it. A key that is not a
        // node, "key", passes through unchanged.
        setter.setValue(a, 5);
        setter.setValue(other, 7);
        setter.setValue("key", 3);
        assertEquals(5, map.getInt(copy));
        assertEquals(5, setter.getInt(a));
        assertEquals(9, map.getInt(other));
        assertEquals(0, setter.getInt(other));
        assertEquals(3, setter.getInt("key"));
    }
}
