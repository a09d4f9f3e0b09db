/*
 * Checks that FamilyTreeLayouter places both partners level with and on either side of their
 * family node, and children in one row below it, ordered by the family mode. It refuses a graph
 * with no type map, or one with a direct edge between two individuals, and in that case gives the
 * group flag map back. Each test gets a new graph and type map from the fields, and node records a
 * node's type and size.
 */
package layout.genealogy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.LayoutException;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import layout.Graph2;
import layout.grouping.LayoutKeys;
import org.junit.jupiter.api.Test;

class FamilyTreeLayouterTest {
    private final Graph2 g = new Graph2();
    private final DataMapFactory.HashedMap types = DataMapFactory.createNodeMap();

    private Node2 node(String type) {
        Node2 n = g.createNode();
        types.set(n, type);
        // Nodes whose type equals FAMILY_VALUE get 8 by 8, all others 40 by 20.
        g.setSize(n, type.equals(FamilyTreeLayouter.FAMILY_VALUE) ? 8 : 40, type.equals(FamilyTreeLayouter.FAMILY_VALUE) ? 8 : 20);
        return n;
    }

    private static double centerX(Graph2 g, Node2 n) {
        return g.centerOf(n).x;
    }

    @Test
    void placesParentsBesideTheirFamilyAndChildrenBelowInTheSetOrder() {
        Node2 father = node("MALE");
        Node2 mother = node("FEMALE");
        Node2 family = node("FAMILY");
        Node2 daughter = node("FEMALE");
        Node2 son = node("MALE");
        g.createEdge(father, family);
        g.createEdge(mother, family);
        g.createEdge(family, daughter);
        g.createEdge(family, son);
        // The type map is registered only after the edges exist; until then the graph has no map
        // under the key.
        g.addData(FamilyTreeLayouter.FAMILY_TYPE_KEY, types);
        // a fresh layouter: its hierarchic layouter is made during the first layout
        FamilyTreeLayouter layouter = new FamilyTreeLayouter();
        assertTrue(layouter.isFamilyTreeGraph(g));
        layouter.setFamilyMode(FamilyTreeLayouter.MODE_CENTER);

        layouter.doLayout(g);

        assertEquals(g.centerOf(father).y, g.centerOf(family).y);
        assertEquals(g.centerOf(mother).y, g.centerOf(family).y);
        assertTrue(centerX(g, father) < centerX(g, family) && centerX(g, family) < centerX(g, mother));
        // The family node is 8 high, so the son's top must lie below the family node's bottom.
        assertTrue(g.getY(son) > g.getY(family) + 8);
        assertEquals(g.getY(son), g.getY(daughter));
        // males first in the center mode
        assertTrue(g.getX(son) + 40 <= g.getX(daughter));
        // the group nodes made for the layout are gone again
        assertEquals(5, g.nodeCount());
        assertEquals(4, g.edgeCount());

        layouter.setFamilyMode(FamilyTreeLayouter.MODE_LEFT);
        layouter.doLayout(g);
        // In the left mode the order is reversed and the daughter comes first.
        assertTrue(g.getX(daughter) + 40 <= g.getX(son));
    }

    @Test
    void refusesGraphsThatAreNoFamilyTrees() {
        Node2 a = node("MALE");
        Node2 b = node("FEMALE");
        g.createEdge(a, b);
        FamilyTreeLayouter layouter = new FamilyTreeLayouter();
        assertFalse(layouter.isFamilyTreeGraph(g));
        // Without a type map the layouter throws an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> layouter.doLayout(g));

        g.addData(FamilyTreeLayouter.FAMILY_TYPE_KEY, types);
        assertFalse(layouter.isFamilyTreeGraph(g));
        // With the map in place, the edge from a male to a female node is refused with a
        // LayoutException.
        LayoutException e = assertThrows(LayoutException.class, () -> layouter.doLayout(g));
        assertEquals("Direct link between two individuals", e.getMessage());
    }

    @Test
    void aRefusedGraphGetsItsGroupDataBack() {
        g.createEdge(node("MALE"), node("FEMALE"));
        g.addData(FamilyTreeLayouter.FAMILY_TYPE_KEY, types);
        DataMapFactory.HashedMap groups = DataMapFactory.createNodeMap();
        g.addData(LayoutKeys.GROUP_FLAG, groups);

        assertThrows(LayoutException.class, () -> new FamilyTreeLayouter().doLayout(g));

        // assertSame checks that the very same map instance is back under GROUP_FLAG, not just an
        // equal one.
        assertSame(groups, g.getData(LayoutKeys.GROUP_FLAG));
    }
}
