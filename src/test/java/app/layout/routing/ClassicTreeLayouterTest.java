/*
 * Lays out a small tree with ClassicTreeLayouter and checks the packing, the centring and the
 * level placement. The expected numbers are a sibling gap of 20, a level gap of 40 and levels as
 * tall as their tallest node. An edge from leaf to a points against the tree and must keep its
 * direction afterwards. A three-node directed cycle must make doLayout throw LayoutException.
 */
package app.layout.routing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.reflect.Edge2;
import app.reflect.LayoutException;
import app.reflect.Node2;
import layout.Graph2;
import org.junit.jupiter.api.Test;

class ClassicTreeLayouterTest {

    @Test
    void centresParentsOverPackedChildrenAndTurnsEdgesBack() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        g.setSize(a, 60, 20);
        g.createEdge(root, a);
        g.createEdge(root, b);
        // b starts far to the right; the layout packs it next to a.
        g.setLocation(b, 500, 0);
        // points up at a: turned for the layout and back afterwards
        Node2 leaf = g.createNode();
        Edge2 up = g.createEdge(leaf, a);

        new ClassicTreeLayouter().doLayout(g);

        // children 60 and 30 wide, 20 apart (sibling spacing), the root centred over them
        assertEquals(g.centerOf(root).x, (g.centerOf(a).x + g.centerOf(b).x) / 2, 1e-9);
        // b's left side lies 20 past a's right side, which is its x plus its width of 60.
        assertEquals(20, g.getX(b) - (g.getX(a) + 60), 1e-9);
        // levels 40 apart (layer spacing), centred on each level's tallest node
        assertEquals(15, g.centerOf(root).y, 1e-9);
        // Level 0 is 30 tall, so level 1 starts at 30 + 40 = 70, and its tallest node, 30 high,
        // puts centres at 85.
        assertEquals(30 + 40 + 15, g.centerOf(b).y, 1e-9);
        assertEquals(30 + 40 + 15, g.centerOf(a).y, 1e-9);
        assertEquals(g.centerOf(a).x, g.centerOf(leaf).x, 1e-9);
        // The leaf is placed as a's child, one level further down: 70 + 30 + 40 = 140, with its
        // centre 15 lower.
        assertEquals(30 + 40 + 30 + 40 + 15, g.centerOf(leaf).y, 1e-9);
        // The edge keeps its original direction, leaf to a, once the layout ends.
        assertSame(leaf, up.getSource());
        assertSame(a, up.getTarget());
    }

    @Test
    void refusesAGraphWithACycle() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        g.createEdge(a, b);
        g.createEdge(b, c);
        g.createEdge(c, a);
        assertThrows(LayoutException.class, () -> new ClassicTreeLayouter().doLayout(g));
    }
}
