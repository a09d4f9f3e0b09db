/*
 * Gives a node one of five outlines fitted to its box, chosen by a byte code. The same outline
 * serves for painting and for hit tests, so a click only counts inside the drawn shape, not
 * anywhere in the box.
 */
package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/**
 * A node realizer that draws one of a few geometric shapes filling the node box.
 */
public class ShapeNodeRealizer extends NodeRealizer {
    public static final byte RECT = 0;
    public static final byte ROUND_RECT = 1;
    public static final byte ELLIPSE = 2;
    public static final byte DIAMOND = 3;
    public static final byte TRIANGLE = 4;

    private byte shapeType;

    public ShapeNodeRealizer() {
        this(RECT);
    }

    public ShapeNodeRealizer(byte shapeType) {
        this.shapeType = shapeType;
    }

    /**
     * Copying from another realizer type keeps the base state but leaves the shape at RECT, the
     * byte's default of 0.
     */
    public ShapeNodeRealizer(NodeRealizer r) {
        super(r);
        if (r instanceof ShapeNodeRealizer) {
            shapeType = ((ShapeNodeRealizer) r).shapeType;
        }
    }

    public NodeRealizer createCopy() {
        return new ShapeNodeRealizer(this);
    }

    public byte getShapeType() {
        return shapeType;
    }

    public void setShapeType(byte shapeType) {
        this.shapeType = shapeType;
    }

    /** The outline of the shape in world coordinates. */
    public java.awt.Shape getShape() {
        double x = getX(), y = getY(), w = getWidth(), h = getHeight();
        // Any code other than the four non-rectangle constants falls through to the plain
        // rectangle.
        switch (shapeType) {
            case ROUND_RECT:
                // Corner arcs are capped at 10 but shrink for small boxes: a 6 by 30 node gets
                // arcs of 6 by 10.
                return new RoundRectangle2D.Double(x, y, w, h, Math.min(w, 10), Math.min(h, 10));
            case ELLIPSE:
                return new Ellipse2D.Double(x, y, w, h);
            case DIAMOND: {
                GeneralPath p = new GeneralPath();
                // The corners are the midpoints of the box sides; box (0,0,40,20) gives (20,0),
                // (40,10), (20,20) and (0,10).
                p.moveTo(x + w / 2, y);
                p.lineTo(x + w, y + h / 2);
                p.lineTo(x + w / 2, y + h);
                p.lineTo(x, y + h / 2);
                p.closePath();
                return p;
            }
            case TRIANGLE: {
                GeneralPath p = new GeneralPath();
                // The apex sits at the top middle, and the base runs along the bottom edge.
                p.moveTo(x + w / 2, y);
                p.lineTo(x + w, y + h);
                p.lineTo(x, y + h);
                p.closePath();
                return p;
            }
            default:
                return new Rectangle2D.Double(x, y, w, h);
        }
    }

    public boolean contains(double px, double py) {
        return getShape().contains(px, py);
    }

    protected void paintNode(Graphics2D g) {
        java.awt.Shape s = getShape();
        if (getFillColor() != null) {
            g.setColor(getFillColor());
            g.fill(s);
        }
        // Selection draws a red outline even when no line colour is set, and red replaces the line
        // colour while the node is selected.
        if (getLineColor() != null || isSelected()) {
            g.setStroke(getLineType());
            g.setColor(isSelected() ? Color.red : getLineColor());
            g.draw(s);
        }
    }
}
