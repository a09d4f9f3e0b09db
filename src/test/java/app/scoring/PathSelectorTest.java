package app.scoring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Size;
import app.reflect.Edge2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import java.util.List;
import java.util.Set;
import layout.ConstraintKind;
import layout.Graph2;
import layout.Hint;
import layout.LayoutModel;
import org.junit.jupiter.api.Test;

class PathSelectorTest {
    /**
     * JUnit creates a new instance per test method, so each test gets its own graph and maps.
     */
    Graph2 g = new Graph2();
    /** A 30 by 30 node at the origin and an edge from it to a node at (200, 0). */
    Node2 s = g.createNode();
    Edge2 e = g.createEdge(s, g.createNode());
    EdgeMap nodeLabels = g.createNodeMap();
    EdgeFlagMap edgeLabels = g.createEdgeFlagMap();

    PathSelectorTest() {
        g.setLocation(e.getTarget(), 200, 0);
        g.addData(ConstraintKind.NODE_LABELS, nodeLabels);
        g.addData(ConstraintKind.EDGE_LABELS, edgeLabels);
    }

    /** A 40 by 12 node label at the given sides, 2 from the node. */
    static Hint label(int sides) {
        return new Hint(new Size(40, 12), new LayoutModel((byte) 0, (byte) sides, 2));
    }

    static List<Double> at(Hint h) {
        return List.of(h.getX(), h.getY());
    }

    static boolean overlap(Hint a, Hint b) {
        return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
            && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
    }

    /**
     * For a 40 by 12 label 2 from a 30 by 30 node: x -5 centers it (15 - 20), y -14 is -12 - 2,
     * and 32 is 30 + 2.
     */
    static final List<Double> ABOVE = List.of(-5.0, -14.0);
    static final List<Double> BELOW = List.of(-5.0, 32.0);

    @Test
    void placesEachLabelOnOneOfItsCandidatesWithoutOverlaps() {
        // a and b have the same candidates, so their first ones overlap; c allows none
        Hint a = label(LayoutModel.ABOVE | LayoutModel.BELOW);
        Hint b = label(LayoutModel.ABOVE | LayoutModel.BELOW);
        Hint c = label(0);
        // c has no candidates, so it must stay where it was put.
        c.setLocation(500, 500);
        nodeLabels.set(s, new Hint[] {a, b, c});
        // in the middle of the edge (y 15), 3 left (above) or right (below) of it
        Hint d = new Hint(new Size(50, 14), new LayoutModel(LayoutModel.AT_CENTER,
            (byte) (LayoutModel.LEFT | LayoutModel.RIGHT), 3));
        edgeLabels.set(e, new Hint[] {d});

        new PathSelector().doLayout(g);

        assertEquals(Set.of(ABOVE, BELOW), Set.of(at(a), at(b)));
        // d is 50 by 14 around the edge middle (115, 15): x is 115 - 25 = 90, y is 15 - 3 - 14 =
        // -2 above or 15 + 3 = 18 below.
        assertTrue(Set.of(List.of(90.0, -2.0), List.of(90.0, 18.0)).contains(at(d)), at(d).toString());
        assertEquals(List.of(500.0, 500.0), at(c));
        Hint[] all = {a, b, c, d};
        for (int i = 0; i < all.length; i++)
            for (int j = i + 1; j < all.length; j++)
                assertFalse(overlap(all[i], all[j]), i + " overlaps " + j);
    }

    @Test
    void aCandidateCrossingAnEdgeLosesToAFreeOne() {
        // right of the node the label would lie on the edge
        Hint a = label(LayoutModel.RIGHT | LayoutModel.BELOW);
        nodeLabels.set(s, new Hint[] {a});
        new PathSelector().doLayout(g);
        assertEquals(BELOW, at(a));
    }

    @Test
    void sortedEliminationSkipsTheCandidatesOfAPickedOnesConflicts() {
        Hint a = label(LayoutModel.ABOVE);
        Hint b = label(LayoutModel.ABOVE | LayoutModel.BELOW);
        nodeLabels.set(s, new Hint[] {a, b});
        PathSelector selector = new PathSelector();
        selector.setMode((byte) 5);
        selector.doLayout(g);
        // a has fewer candidates, so it is picked first and b's above candidate is covered
        assertEquals(ABOVE, at(a));
        assertEquals(BELOW, at(b));
    }

    @Test
    void withASmallFactorAConflictOnlyLowersTheOtherCandidate() {
        Hint a = label(LayoutModel.ABOVE);
        Hint b = label(LayoutModel.ABOVE);
        nodeLabels.set(s, new Hint[] {a, b});
        new PathSelector().doLayout(g);
        // the overlap removes the one candidate of the second label, which stays where it was
        assertEquals(Set.of(ABOVE, List.of(0.0, 0.0)), Set.of(at(a), at(b)));

        PathSelector soft = new PathSelector();
        // With factor 1 the conflict only lowers b's single candidate, so both labels end up above
        // and overlapping.
        soft.setFactor(1);
        soft.doLayout(g);
        assertEquals(List.of(ABOVE, ABOVE), List.of(at(a), at(b)));
    }
}
