/*
 * Paints a child Drawable whose coordinates are mapped onto the view by translating to the
 * viewport's view point and then scaling by the inverse zoom. getBounds maps the child's bounds in
 * the same way. paint restores the caller's transform when it finishes. If Transforms.of yields a
 * holder with a transform, paint uses that transform instead of the computed one.
 */
package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class TransformedPaintable implements Drawable {
    protected Graph2DView viewport;
    protected Drawable child;

    public TransformedPaintable(Graph2DView viewport, Drawable child) {
        this.viewport = viewport;
        this.child = child;
    }

    public Rectangle getBounds() {
        Rectangle childBounds = childBounds();
        Point2D origin = this.viewport.getViewPoint();
        // With view point (100, 50) and zoom 2, a child rectangle at (10, 20) sized 40x40 maps to
        // (105, 60) sized 20x20.
        double inverseScale = 1.0 / this.viewport.getZoom();
        AffineTransform t = new AffineTransform();
        t.translate(origin.getX(), origin.getY());
        t.scale(inverseScale, inverseScale);
        return t.createTransformedShape(childBounds).getBounds();
    }

    public void paint(Graphics2D g) {
        AffineTransform savedTransform = g.getTransform();
        TransformHolder holder = Transforms.of(g);
        // A transform found through the graphics object's holder replaces the computed mapping,
        // and the child is painted under it.
        if (holder != null && holder.getTransform() != null) {
            g.setTransform(holder.getTransform());
            if (!NodeRealizer.P) {
                paintChild(g);
                g.setTransform(savedTransform);
                return;
            }
        }
        Point2D origin = this.viewport.getViewPoint();
        double inverseScale = 1.0 / this.viewport.getZoom();
        g.translate(origin.getX(), origin.getY());
        g.scale(inverseScale, inverseScale);
        paintChild(g);
        // Restoring the saved transform leaves the caller's Graphics2D as it was before painting.
        g.setTransform(savedTransform);
    }

    /**
     * Subclasses can override paintChild and childBounds to change what is drawn while keeping the
     * mapping logic.
     */
    protected void paintChild(Graphics2D g) {
        this.child.paint(g);
    }

    protected Rectangle childBounds() {
        return this.child.getBounds();
    }
}
