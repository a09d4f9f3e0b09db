/*
 * Keeps one rectangle in double coordinates and fills it translucently when painted; the same
 * rectangle answers hit tests and integer bounds.
 */
package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

class ColoredRectangleOverlay implements Drawable {
    private Rectangle2D.Double rect;
    private Color fillColor;

    private ColoredRectangleOverlay() {
        this.rect = new Rectangle2D.Double();
        // Gray with alpha 100 of 255, so whatever lies underneath stays visible.
        this.fillColor = new Color(100, 100, 100, 100);
    }

    public void setRect(double x, double y, double width, double height) {
        this.rect.setRect(x, y, width, height);
    }

    public void paint(Graphics2D g) {
        // The caller's color is put back after the fill so later drawing is not tinted.
        Color oldColor = g.getColor();
        g.setColor(this.fillColor);
        g.fill(this.rect);
        g.setColor(oldColor);
    }

    public boolean containsPoint(double x, double y) {
        return this.rect.contains(x, y);
    }

    public Rectangle getBounds() {
        return this.rect.getBounds();
    }

    ColoredRectangleOverlay(AccessMarker unused) {
        this();
    }

    /**
     * Hands out the overlay's own rectangle object, so changing it moves the overlay.
     */
    static Rectangle2D.Double getRect(ColoredRectangleOverlay overlay) {
        return overlay.rect;
    }
}
