package app.flow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import org.junit.jupiter.api.Test;

class NetworkSimplexTest {
    @Test
    void solvesASmallNetworkOptimally() {
        // The chain s-a-b-t holds t three above s. x sits between s and t, and its edge to t
        // weighs 3, so the optimum lifts x to 2, one below t: the cost is 3 for the chain plus
        // 1 * 2 + 3 * 1 = 5 for x. y only feeds t, so it goes to 2 and costs 1: 9 in all. The
        // longest-path start has x at 1 and y at 0, where no tight edge reaches y.
        Attributes g = new Attributes();
        Node2 s = g.createNode();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 t = g.createNode();
        Node2 x = g.createNode();
        Node2 y = g.createNode();
        EdgeFlagMap capacities = g.createEdgeFlagMap();
        EdgeFlagMap costs = g.createEdgeFlagMap();
        Node2[][] arcs = {{s, a}, {a, b}, {b, t}, {s, x}, {x, t}, {y, t}};
        int[] weights = {1, 1, 1, 1, 3, 1};
        for (int i = 0; i < arcs.length; i++) {
            Edge2 e = g.createEdge(arcs[i][0], arcs[i][1]);
            // Despite the map's name, these values are the edge weights that multiply lengths in
            // the cost sum below.
            capacities.setInt(e, weights[i]);
            costs.setInt(e, 1);
        }
        EdgeMap potentials = g.createNodeMap();

        int layers = new NetworkSimplex().solve(g, potentials, capacities, costs);

        // The potentials run from 0 at s to 3 at t, which gives four layers.
        assertEquals(4, layers);
        int[] expected = {0, 1, 2, 3, 2, 2};
        Node2[] nodes = {s, a, b, t, x, y};
        for (int i = 0; i < nodes.length; i++) {
            assertEquals(expected[i], potentials.getInt(nodes[i]));
        }
        int cost = 0;
        for (Edge2 e : g.edgeArray()) {
            // Weight times length: 1*1 three times for the chain, 1*2 for s-x, 3*1 for x-t, 1*1
            // for y-t.
            cost += capacities.getInt(e)
                * (potentials.getInt(e.getTarget()) - potentials.getInt(e.getSource()));
        }
        assertEquals(9, cost);
    }
}
