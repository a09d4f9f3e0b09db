/*
 * Tests BucketOrdering, which orders nodes by the size of the largest incidence, an edge chain,
 * that reaches them. Nodes with the same value come out in reverse of their creation order.
 */
package graph.traversal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.attributes.Graph;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class BucketOrderingTest {
    @Test
    void ordersNodesByTheLargestIncidenceReachingThem() {
        Attributes g = new Attributes();
        Node2 n0 = g.createNode();
        Node2 n1 = g.createNode();
        Node2 n2 = g.createNode();
        Node2 n3 = g.createNode();
        Edge2 e01 = g.createEdge(n0, n1);
        Edge2 e12 = g.createEdge(n1, n2);
        Edge2 e03 = g.createEdge(n0, n3);
        Graph graph = new Graph(g);
        // The graph gets two incidences: the two-edge chain n0→n1→n2 and the single edge n0→n3.
        EdgeChain pair = new EdgeChain(e01);
        pair.add(e12);
        graph.addIncidence(pair);
        graph.addIncidence(new EdgeChain(e03));

        List<Object> order = new ArrayList<>();
        for (Iterator it = new BucketOrdering(graph).nodeIterator(); it.hasNext();) {
            order.add(it.next());
        }
        // n1 and n2 take 2, n3 takes 1 and n0 nothing; a bucket's nodes come out reversed
        assertEquals(List.of(n2, n1, n3, n0), order);
    }

    @Test
    void aGraphWithoutEdgesKeepsAllItsNodes() {
        Attributes g = new Attributes();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        List<Object> order = new ArrayList<>();
        // With no incidences every node has the same value, so all three share one bucket and come
        // out reversed: c, b, a.
        new BucketOrdering(new Graph(g)).nodeIterator().forEachRemaining(order::add);
        assertEquals(List.of(c, b, a), order);
    }
}
