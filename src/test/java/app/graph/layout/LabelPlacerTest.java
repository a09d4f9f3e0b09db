package app.graph.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Size;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import java.util.ArrayList;
import java.util.List;
import layout.ConstraintKind;
import layout.Graph2;
import layout.Hint;
import layout.hierarchic.HierarchicLayouter;
import org.junit.jupiter.api.Test;

class LabelPlacerTest {

    /** A label right of a node keeps the next node of its layer off it. */
    @Test
    void nodeLabelsKeepTheOtherNodesOfTheLayerAway() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        g.createEdge(a, c);
        g.createEdge(b, c);
        Hint label = new Hint(new Size(50, 10), null);
        // The location is relative to a's centre: the 50 by 10 label starts 5 right of a's right
        // border and is centred on it vertically.
        label.setLocation(g.getWidth(a) / 2 + 5, -5);
        EdgeMap hints = DataMapFactory.newEdgeMap();
        hints.set(a, new Hint[] {label});
        g.setData(ConstraintKind.HINTS, hints);
        HierarchicLayouter layouter = new HierarchicLayouter();
        layouter.addStep(new LabelPlacer());

        layouter.doLayout(g);

        // Both a and b feed c, so they share a layer.
        assertEquals(g.getY(a), g.getY(b));
        Node2 left = g.getX(a) < g.getX(b) ? a : b;
        Node2 right = left == a ? b : a;
        // Right end of the label: a's right border, the gap of 5 and the width of 50.
        double labelRight = g.getX(a) + g.getWidth(a) + 5 + 50;
        if (left == a) {
            assertTrue(g.getX(right) >= labelRight + layouter.getNodeSpacing() - 1e-9, "label overlaps " + g.getX(right));
        } else {
            // With b on the left, the label on a's right side is not between them, so plain node
            // spacing applies.
            assertTrue(g.getX(a) >= g.getX(b) + g.getWidth(b) + layouter.getNodeSpacing() - 1e-9);
        }
    }

    /** Port labels above and below a node keep their slot's least distance from the side line. */
    @Test
    void portLabelsClearTheTopAndBottomSideLines() {
        Graph2 g = new Graph2();
        Node2 n = g.createNode();
        g.setSize(n, 40, 20);
        List slots = new ArrayList();
        LabelSlot slot = new LabelSlot(new Painter(true, 0), 8, 6, 0, 2, 3);
        LabelSlot below = new LabelSlot(new Painter(false, 5), 8, 6, 0, 2, 3);
        slots.add(below);
        slots.add(slot);
        EdgeMap map = DataMapFactory.newEdgeMap();
        map.set(n, slots);
        g.setData(LabelIndex.KEY, map);
        LayerGraph layered = new LayerGraph(g, new NodeSpacingConfig(), new List[0], 20);

        new LabelPlacer().placeNodeLabels(g, n, layered);

        // 3 (the minimum) above the top plus half the 6 thick label: centre y = -10 - 3 - 3, top 9 up
        assertEquals(-16, slot.getY(), 1e-9);
        // Top margin: the least gap of 3 plus the 6 thick label.
        assertEquals(9, layered.marginsOf(n)[0], 1e-9);
        // below: top 3 under the bottom (20), centre 26, i.e. 16 under the node centre
        assertEquals(16, below.getY(), 1e-9);
        assertEquals(9, layered.marginsOf(n)[2], 1e-9);
    }
}
