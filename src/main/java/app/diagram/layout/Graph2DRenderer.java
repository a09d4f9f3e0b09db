package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * Paints a whole graph, in world coordinates, into a view's graphics.
 */
public interface Graph2DRenderer {
    /**
     * Paints the graph in full detail; the view calls it when its zoom is at or above the paint
     * detail threshold.
     */
    void paint(Graphics2D g, Graph2D graph);

    /** Paints the graph cheaply, as at small zoom. */
    void paintSloppy(Graphics2D g, Graph2D graph);
}
