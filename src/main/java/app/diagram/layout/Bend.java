package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import app.reflect.Edge2;

/**
 * A bend of an edge in the view: a point in world coordinates owned by an edge realizer.
 */
public class Bend {
    /** Half the side of the square a bend is drawn and hit in. */
    public static final double RADIUS = 3;

    private final EdgeRealizer owner;
    private double x;
    private double y;
    private boolean selected;

    public Bend(EdgeRealizer owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public EdgeRealizer getRealizer() {
        return owner;
    }

    public Edge2 getEdge() {
        return owner.getEdge();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void moveBy(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean contains(double px, double py) {
        // Hits a square, not a circle: with RADIUS 3, a point 3 off on both axes still hits.
        return Math.abs(px - x) <= RADIUS && Math.abs(py - y) <= RADIUS;
    }

    public Rectangle2D getBounds() {
        // A 6 by 6 square centred on the bend.
        return new Rectangle2D.Double(x - RADIUS, y - RADIUS, 2 * RADIUS, 2 * RADIUS);
    }

    public void paint(Graphics2D g) {
        Rectangle2D r = getBounds();
        Color c = g.getColor();
        // Selected bends are red; others take the current colour, which is restored afterwards.
        g.setColor(selected ? Color.red : c);
        g.fill(r);
        g.setColor(c);
    }
}
