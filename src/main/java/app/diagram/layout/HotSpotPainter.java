package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * Paints the hot spots (resize handles) of a selected {@link GenericNodeRealizer}.
 */
public interface HotSpotPainter {
    /**
     * Paints into g the handles of context's node.
     */
    void paintHotSpots(NodeRealizer context, Graphics2D g);
}
