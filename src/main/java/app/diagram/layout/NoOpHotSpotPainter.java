/*
 * Hot spot painter whose paint method draws nothing.
 */
package app.diagram.layout;

import java.awt.Graphics2D;

class NoOpHotSpotPainter implements HotSpotPainter {

    public void paintHotSpots(NodeRealizer context, Graphics2D cg) {
    }
}
