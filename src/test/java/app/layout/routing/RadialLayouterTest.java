package app.layout.routing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.Node2;
import layout.Graph2;
import org.junit.jupiter.api.Test;

class RadialLayouterTest {

    /**
     * Angle of v as seen from center's middle; the asserted values lie in [0, 2pi), so kids[2] is
     * 7pi/4 and not -pi/4.
     */
    private static double angle(Graph2 g, Node2 center, Node2 v) {
        return RadialLayouter.angleBetween(g.centerOf(center), g.centerOf(v));
    }

    @Test
    void putsSubtreesInWedgesOnCirclesInTheirOldAngularOrder() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        Node2[] kids = new Node2[3];
        // before the layout: kids[0] below the root, kids[1] right, kids[2] above
        double[][] at = {{0, 100}, {100, 0}, {0, -100}};
        for (int i = 0; i < 3; i++) {
            kids[i] = g.createNode();
            g.setLocation(kids[i], at[i][0], at[i][1]);
            g.createEdge(root, kids[i]);
        }
        Node2 leaf = g.createNode();
        // leaf points into kids[0] yet still counts as its child; the last assertion checks the
        // edge keeps its direction.
        Edge2 up = g.createEdge(leaf, kids[0]);
        Node2 leaf2 = g.createNode();
        g.createEdge(kids[0], leaf2);

        new RadialLayouter().doLayout(g);

        assertEquals(new Point2(15, 15), g.centerOf(root));
        // one circle of radius 60 (the layer distance) for the kids, 120 for the leaf
        for (int i = 0; i < 3; i++) {
            assertEquals(60, Point2.distance(g.centerOf(root), g.centerOf(kids[i])), 1e-9);
        }
        assertEquals(120, Point2.distance(g.centerOf(root), g.centerOf(leaf)), 1e-9);
        // wedges by leaves (kids[0] has two of four) in the old order of ascending angles:
        // kids[1], kids[0], kids[2]; the two leaves split kids[0]'s wedge
        assertEquals(Math.PI / 4, angle(g, root, kids[1]), 1e-9);
        // 2pi split 1:2:1 by leaves gives kids[1] 0..pi/2, kids[0] pi/2..3pi/2 and kids[2]
        // 3pi/2..2pi, each placed mid-wedge; the leaves halve kids[0]'s wedge at 3pi/4 and 5pi/4.
        assertEquals(Math.PI, angle(g, root, kids[0]), 1e-9);
        assertEquals(Math.PI * 7 / 4, angle(g, root, kids[2]), 1e-9);
        assertEquals(Math.PI * 3 / 4, angle(g, root, leaf), 1e-9);
        assertEquals(Math.PI * 5 / 4, angle(g, root, leaf2), 1e-9);
        assertSame(leaf, up.getSource());
    }
}
