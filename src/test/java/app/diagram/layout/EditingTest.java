package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

import app.reflect.Edge2;
import app.reflect.Node2;

class EditingTest {

    /** A view at zoom 1 over the world from (0, 0), with its edit mode. */
    private static Graph2DView view(Graph2D g) {
        Graph2DView view = new Graph2DView(g);
        view.setSize(400, 300);
        view.setViewPoint(0, 0);
        view.addViewMode(new EditMode());
        return view;
    }

    private static void mouse(Graph2DView view, int id, int x, int y, int mods, int clicks) {
        view.dispatchEvent(new MouseEvent(view, id, 0L, mods | InputEvent.BUTTON1_DOWN_MASK, x, y, clicks, false,
            MouseEvent.BUTTON1));
    }

    @Test
    void ctrlDragFromNodeToNodeCreatesAnEdgeAndAClickOnEmptySpaceCreatesANode() {
        Graph2D g = new Graph2D();
        Node2 a = g.createNode(50, 50, "A");
        Node2 b = g.createNode(250, 150, "B");
        Graph2DView view = view(g);
        int ctrl = InputEvent.CTRL_DOWN_MASK;
        mouse(view, MouseEvent.MOUSE_PRESSED, 50, 50, ctrl, 1);
        mouse(view, MouseEvent.MOUSE_DRAGGED, 150, 100, ctrl, 0);
        mouse(view, MouseEvent.MOUSE_RELEASED, 250, 150, ctrl, 1);
        assertEquals(1, g.edgeCount());
        Edge2 e = g.firstEdge();
        assertSame(a, e.source());
        assertSame(b, e.target());
        assertTrue(g.isSelected(e));
        assertEquals(0, view.getDrawables().size());
        // Released on empty space: no edge.
        mouse(view, MouseEvent.MOUSE_PRESSED, 250, 150, ctrl, 1);
        mouse(view, MouseEvent.MOUSE_RELEASED, 350, 280, ctrl, 1);
        assertEquals(1, g.edgeCount());
        // A click on empty space creates a node there; a click on a node does not.
        mouse(view, MouseEvent.MOUSE_PRESSED, 120, 220, 0, 1);
        mouse(view, MouseEvent.MOUSE_RELEASED, 120, 220, 0, 1);
        mouse(view, MouseEvent.MOUSE_CLICKED, 120, 220, 0, 1);
        assertEquals(3, g.nodeCount());
        Node2 c = g.findNode(120, 220);
        assertEquals(120, g.getRealizer(c).getCenterX(), 1e-9);
        assertTrue(g.isSelected(c));
        mouse(view, MouseEvent.MOUSE_CLICKED, 50, 50, 0, 1);
        assertEquals(3, g.nodeCount());
    }
}
