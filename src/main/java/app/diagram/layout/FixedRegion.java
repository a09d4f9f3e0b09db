package app.diagram.layout;

import app.geom.Point2;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** Marks a point a handle is held at: a small square drawn around it. */
class FixedRegion implements Drawable {
    private final Point2 point;

    FixedRegion(Point2 point) {
        this.point = point;
    }

    public void paint(Graphics2D g) {
        g.setColor(Color.RED);
        g.draw(new Rectangle2D.Double(point.x - 3, point.y - 3, 6, 6));
    }

    public Rectangle getBounds() {
        // Bounds are floored and reach past the 6x6 square, so its stroke is covered: x = 10.5
        // gives 6 to 15.
        return new Rectangle((int) Math.floor(point.x - 4), (int) Math.floor(point.y - 4), 9, 9);
    }
}
