package app.reflect;

import static app.reflect.GraphTest.values;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * Checks bookkeeping rules of Attributes: dense indices after removal and reinsertion, emptiness
 * of fresh maps after one is disposed, and which edits fire graph events. It also checks how an
 * EdgeList, its cursors and its iterators go on when entries are removed during a walk.
 */
class GraphRulesTest {
    @Test
    void indicesFollowRemovalAndReinsertion() {
        Attributes g = new Attributes();
        Node2 n0 = g.createNode();
        Node2 n1 = g.createNode();
        Node2 n2 = g.createNode();
        Node2 n3 = g.createNode();
        Edge2 e0 = g.createEdge(n0, n1);
        g.createEdge(n1, n2);
        Edge2 e2 = g.createEdge(n2, n3);
        Edge2 e3 = g.createEdge(n3, n0);

        // Removing n1 also removes both of its edges, n0-n1 and n1-n2. The later nodes shift down
        // to 1 and 2, and the two remaining edges to 0 and 1.
        g.removeNode(n1);
        assertEquals(List.of(1, 2), List.of(n2.index(), n3.index()));
        assertEquals(List.of(0, 1), List.of(e2.index(), e3.index()));
        // Reinsertion appends, so n1 gets the last node index, 3, and e0 gets edge index 2. The
        // edge n1-n2 stays out.
        g.reInsertNode(n1);
        g.reInsertEdge(e0);
        Node2[] nodes = g.nodeArray();
        Edge2[] edges = g.edgeArray();
        for (int i = 0; i < nodes.length; i++) {
            assertEquals(i, nodes[i].index());
        }
        for (int i = 0; i < edges.length; i++) {
            assertEquals(i, edges[i].index());
        }
        assertEquals(List.of(3, 2), List.of(n1.index(), e0.index()));

        EdgeMap old = g.createNodeMap();
        old.set(n0, "old");
        g.disposeNodeMap(old);
        // After disposal, a fresh map reads null for n0, not the old value.
        assertNull(g.createNodeMap().get(n0));
    }

    @Test
    void removalSendsEventsOnlyWhenAskedTo() {
        Attributes g = new Attributes();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        g.createEdge(a, b);
        List<Integer> types = new ArrayList<>();
        g.addGraphListener(event -> types.add(event.getType()));

        // Neither unlinkNode nor the reInsertNode below fires an event, so the first recorded
        // event comes from createEdge.
        g.unlinkNode(b);
        assertEquals(List.of(), types);
        g.reInsertNode(b);
        g.createEdge(b, a);
        // Removing a takes only the edge b to a with it, which gives one EDGE_REMOVED between
        // NODE_REMOVING and NODE_REMOVED.
        g.removeNode(a);
        assertEquals(List.of(GraphEvent.EDGE_CREATED, GraphEvent.NODE_REMOVING,
            GraphEvent.EDGE_REMOVED, GraphEvent.NODE_REMOVED), types);
    }

    @Test
    void listsAndCursorsGoOnPastWhatTheyRemove() {
        Attributes g = new Attributes();
        for (int i = 0; i < 4; i++) {
            g.createNode();
        }
        Node2[] n = g.nodeArray();
        EdgeList list = new EdgeList(g.nodes());

        // getNext still works on an entry just removed, so the walk goes on past n[1].
        for (ListEntry e = list.first(); e != null; e = e.getNext()) {
            if (e.getValue() == n[1]) {
                list.removeEntry(e);
            }
        }
        // After one step the cursor stands on n[2], which removeAt drops.
        NodeCursor2 cursor = list.cursor();
        cursor.next();
        list.removeAt(cursor);
        assertEquals(List.of(n[0], n[3]), values(list.cursor()));

        Iterator it = list.iterator();
        it.next();
        it.remove();
        assertEquals(List.of(n[3]), new ArrayList<Object>(list));
        // Adding after the iterator is made causes its next call to throw
        // ConcurrentModificationException.
        Iterator stale = list.iterator();
        list.add(n[1]);
        assertThrows(ConcurrentModificationException.class, stale::next);

        // The cursor moves on past each node removed under it, so the loop removes all four.
        for (NodeCursor2 nc = g.nodes(); nc.ok(); nc.next()) {
            g.removeNode(nc.node());
        }
        assertEquals(0, g.nodeCount());
    }
}
