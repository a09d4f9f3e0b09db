/*
 * Checks that NodeSelection can hide a node together with its edges, plus a separately removed
 * edge, and then put all of them back. The graph is the directed triangle a→b→c→a.
 */
package graph.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;
import org.junit.jupiter.api.Test;

class NodeSelectionTest {
    @Test
    void hidesANodeWithItsEdgesAndReinsertsThem() {
        Attributes g = new Attributes();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        Edge2 ab = g.createEdge(a, b);
        Edge2 bc = g.createEdge(b, c);
        Edge2 ca = g.createEdge(c, a);
        NodeSelection selection = new NodeSelection(g);

        // Removing b also takes its two edges ab and bc, and removing ca takes the last one,
        // leaving 2 nodes and 0 edges.
        selection.removeNode(b);
        selection.removeEdge(ca);
        assertFalse(g.containsNode(b));
        assertEquals(2, g.nodeCount());
        assertEquals(0, g.edgeCount());

        // Reinsertion brings back b and all three edges as the same objects with the same
        // endpoints.
        selection.reinsertPending();
        assertTrue(g.containsNode(b));
        assertEquals(3, g.edgeCount());
        assertEquals(2, b.degree());
        assertSame(c, bc.getTarget());
        assertSame(ab, a.findEdgeTo(b));
        assertSame(ca, c.findEdgeTo(a));
        // Once everything is reinserted, the selection's node iterator has no current node.
        assertFalse(selection.getNodeIterator().ok());
    }
}
