package layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeFlagMap;
import app.reflect.Node2;
import java.util.List;
import org.junit.jupiter.api.Test;

class OrthogonalRouterTest {
    /**
     * Two 40 by 20 boxes side by side, at (0, 0) and (200, 0), and a straight edge between them
     * that is to leave the top of its source and enter the left of its target.
     */
    static Edge2 edge(Graph2 g) {
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        g.setSize(a, 40, 20);
        g.setSize(b, 40, 20);
        g.setLocation(b, 200, 0);
        Edge2 e = g.createEdge(a, b);
        EdgeFlagMap sources = g.createEdgeFlagMap();
        EdgeFlagMap targets = g.createEdgeFlagMap();
        sources.set(e, EdgeFlags.of((byte) 1));
        targets.set(e, EdgeFlags.of((byte) 8));
        g.setData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, sources);
        g.setData(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, targets);
        return e;
    }

    @Test
    void placesEdgeEndsFromPortConstraintsAndRoutesTheEdges() {
        Graph2 g = new Graph2();
        Edge2 e = edge(g);
        new OrthogonalRouter().doLayout(g);
        // Without routing, only the ends move: to the top of the source (0, -10) and to the left
        // of the target (-20, 0), with no bends added.
        assertEquals(new Point2(0, -10), g.startPortOf(e));
        assertEquals(new Point2(-20, 0), g.endPortOf(e));
        assertEquals(0, g.bendsOf(e).size());

        g = new Graph2();
        e = edge(g);
        OrthogonalRouter router = new OrthogonalRouter();
        router.setRouteEnabled(true);
        router.doLayout(g);
        // With routing on, (20, 0) is the top middle of a and (200, 10) is the left middle of b.
        assertEquals(new Point2(20, 0), g.sourcePoint(e));
        assertEquals(new Point2(200, 10), g.targetPoint(e));
        // up from the top, past the right side, then on to the target
        assertEquals(List.of(new Point2(20, -10), new Point2(50, -10), new Point2(50, 10)),
            List.copyOf(g.bendsOf(e)));
        // Routing adds no helper nodes or edges that stay in the graph.
        assertEquals(2, g.nodeCount());
        assertEquals(1, g.edgeCount());
    }
}
