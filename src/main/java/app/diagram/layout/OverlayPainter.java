/*
 * A paint layer whose paintTo draws its content directly onto the given screen graphics.
 */
package app.diagram.layout;

import java.awt.Graphics2D;

class OverlayPainter extends PaintLayer
{
    void paintTo( Graphics2D g2dScreen) {
        this.paintContent( g2dScreen);
    }
}
