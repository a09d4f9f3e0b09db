/*
 * Paints the base layer and then the edges over it.
 */
package app.diagram.layout;

import java.awt.Graphics2D;

class EdgePainter extends LayerPainter {

    void paintLayers(Graphics2D graphics) {
        paintBase(graphics);
        paintEdges(graphics);
    }

}
