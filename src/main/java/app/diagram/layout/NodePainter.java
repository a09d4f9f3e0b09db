package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * Paints the body of a {@link GenericNodeRealizer}, in full or cheaply (sloppy) at small zoom.
 */
public interface NodePainter {
    void paint(NodeRealizer context, Graphics2D g);

    /**
     * Used at small zoom, so it should draw with less detail than paint.
     */
    void paintSloppy(NodeRealizer context, Graphics2D g);

    /** Paints a selected node; by default as any other. */
    default void paintSelected(NodeRealizer context, Graphics2D g) {
        paint(context, g);
    }
}
