/*
 * Builds a three-node directed graph on Attributes, checks its adjacency cursors, removes an edge
 * and then a node, and reads node and edge maps afterwards. The values helper drains any Cursor
 * into a list, and GraphRulesTest imports it.
 */
package app.reflect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class GraphTest {
    static List<Object> values(Cursor cursor) {
        List<Object> values = new ArrayList<>();
        // This consumes the cursor, which is no longer ok() when the list returns.
        for (; cursor.ok(); cursor.next()) {
            values.add(cursor.getValue());
        }
        return values;
    }

    @Test
    void buildWalkEditAndMapADirectedGraph() {
        Attributes g = new Attributes();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        Edge2 ab = g.createEdge(a, b);
        Edge2 ac = g.createEdge(a, c);
        Edge2 cb = g.createEdge(c, b);

        assertEquals(List.of(ab, ac), values(a.outEdges()));
        assertEquals(List.of(ab, cb), values(b.inEdges()));
        assertEquals(List.of(b, c), values(a.successors()));
        assertEquals(List.of(a, c), values(b.predecessors()));
        // For c, the assertion expects the out-neighbour b, through cb, before the in-neighbour a,
        // through ac.
        assertEquals(List.of(b, a), values(c.neighborCursor()));
        assertSame(cb, c.findEdgeTo(b));

        EdgeMap nodeMap = g.createNodeMap();
        EdgeFlagMap edgeMap = g.createEdgeFlagMap();
        nodeMap.setInt(a, 7);
        nodeMap.set(c, "c");
        edgeMap.setBool(ac, true);
        edgeMap.setDouble(cb, 2.5);

        g.removeEdge(ac);
        assertFalse(g.containsEdge(ac));
        assertEquals(List.of(ab), values(a.outEdges()));
        // Removing c also removes cb, so b keeps one in-edge, ab.
        g.removeNode(c);
        assertEquals(List.of(a, b), values(g.nodes()));
        assertEquals(List.of(ab), values(g.edges()));
        assertEquals(1, b.inDegree());

        // Maps still read values set on removed elements, such as "c" and 2.5; unset entries read
        // 0 and false.
        assertEquals(7, nodeMap.getInt(a));
        assertEquals(0, nodeMap.getInt(b));
        assertEquals("c", nodeMap.get(c));
        assertEquals(2.5, edgeMap.getDouble(cb));
        assertFalse(edgeMap.getBool(ab));
    }
}
