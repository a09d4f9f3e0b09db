package app.diagram.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints rectangle outlines (in world coordinates) in one colour and line width; each rectangle is
 * handed to a view as its own drawable.
 */
public class RectangleLayer implements RectangleShapeFactory {
    private Color color = Color.gray;
    private float lineWidth = 1;

    public void setColor(Color color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /** A drawable that paints the rectangle with this layer's look; the rectangle stays live. */
    public Drawable create(Rectangle2D rect) {
        return new RectangleDrawable(this, rect);
    }

    void paintRect(Graphics2D g, Rectangle2D rect) {
        Color c = g.getColor();
        g.setColor(color);
        g.setStroke(new BasicStroke(lineWidth));
        g.draw(rect);
        g.setColor(c);
    }

    /** The rectangle's bounds grown by the line width on each side. */
    Rectangle getRectBounds(Rectangle2D rect) {
        // Rounded up, so a fractional line width still gets a whole-pixel margin for the stroke.
        // Width 1.5 grows each side by 2, so a 10x10 rectangle at (0, 0) becomes (-2, -2) with
        // size 14x14.
        int grow = (int) Math.ceil(lineWidth);
        Rectangle r = rect.getBounds();
        r.grow(grow, grow);
        return r;
    }
}
