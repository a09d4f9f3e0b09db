package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something a view paints on top of (or below) the graph: it paints itself in world coordinates
 * and knows the world rectangle it covers, so the view can repaint just that area.
 */
public interface Drawable {
    void paint(Graphics2D g);

    /**
     * Must cover everything paint touches, or those pixels are left stale when only this area is
     * repainted.
     */
    Rectangle getBounds();

    /** Paints at full detail; the same as paint unless the drawable has a cheaper plain form. */
    default void paintDetail(Graphics2D g) {
        paint(g);
    }

    /** Paints what lies beneath the drawable; nothing by default. */
    default void paintBackground(Graphics2D g) {
    }
}
