/*
 * Paints the base layer and then the labels over it.
 */
package app.diagram.layout;

import java.awt.Graphics2D;

class LabelPainter extends LayerPainter {
    void paintLayers(Graphics2D graphics) {
        paintBase(graphics);
        paintLabels(graphics);
    }
}
