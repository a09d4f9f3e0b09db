package app.diagram.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

import app.geom.Point2;

/**
 * The guide of a wedge-held drag: a dashed line from where the dragged handle stands (the location
 * of the factory's snap context) by the kept offset.
 */
class OffsetRegion implements Drawable {
    private final MoveStepFactory factory;
    private final double dx;
    private final double dy;

    OffsetRegion(MoveStepFactory factory, double dx, double dy) {
        this.factory = factory;
        this.dx = dx;
        this.dy = dy;
    }

    private Point2 from() {
        // Read on every call, so the guide follows the handle while it moves.
        return MoveStepFactory.owner(factory).getLocation();
    }

    public void paint(Graphics2D g) {
        Point2 p = from();
        Stroke s = g.getStroke();
        g.setColor(Color.GRAY);
        // A one-pixel dashed line, 4 pixels on and 4 off. Only the stroke is put back after
        // drawing, not the colour.
        g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {4, 4}, 0));
        g.draw(new Line2D.Double(p.x, p.y, p.x + dx, p.y + dy));
        g.setStroke(s);
    }

    public Rectangle getBounds() {
        Point2 p = from();
        // A pixel cell at each end, joined and then grown by 2 to cover the stroke and rounding.
        // From (10.5, 20.2) with offset (5, -3) the cells are (10, 20) and (15, 17), which gives
        // (10, 17, 6, 4) and then (8, 15, 10, 8).
        Rectangle r = new Rectangle((int) Math.floor(p.x), (int) Math.floor(p.y), 1, 1);
        r.add(new Rectangle((int) Math.floor(p.x + dx), (int) Math.floor(p.y + dy), 1, 1));
        r.grow(2, 2);
        return r;
    }
}
