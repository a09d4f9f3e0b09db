package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * Paints the given host object into a graphics context.
 */
public interface Painter {
    void paint(Graph2DView artifact, Graphics2D graphics);
}
