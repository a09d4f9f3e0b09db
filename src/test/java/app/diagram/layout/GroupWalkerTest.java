package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.hierarchy.GroupManager;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class GroupWalkerTest {

    /** Job 4: groups are painted below edges and members, nodes in a hierarchy-aware walk. */
    @Test
    void paintOrderPutsGroupsBelowTheirMembers() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        new Graph2DView(graph);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Node2 c = graph.createNode();
        Node2 outer = m.createGroupNode(graph);
        Node2 inner = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(new Node2[] {b, c}), inner);
        m.setParentNode(new EdgeList(new Node2[] {a, inner}), outer);

        Edge2 bc = graph.createEdge(b, c);

        List order = new ArrayList();
        new DefaultElementOrder().forward(graph, ElementOrder.NODES | ElementOrder.EDGES)
                .forEachRemaining(order::add);
        assertEquals(List.of(outer, inner, bc, a, b, c), order);

        m.closeGroup(inner);
        GroupWalker walker = new GroupWalker(m, null);
        assertSame(outer, walker.next());
        List rest = new ArrayList();
        walker.forEachRemaining(rest::add);
        assertEquals(List.of(a, inner), rest);
        assertTrue(walker.visited.get(inner.index()));
    }
}
