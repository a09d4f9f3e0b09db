package app.diagram.layout;

import app.geom.Point2;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.List;

/** Shows which points of a dragged group lie on a value they snap to: a cross at each. */
class GroupRegion implements Drawable {
    private final GroupMoveHandler handler;
    private final Point2 location;

    GroupRegion(GroupMoveHandler handler, Point2 location) {
        this.handler = handler;
        this.location = location;
    }

    /** Where the caught points lie for the handle at the given location. */
    private Point2[] points() {
        List caught = GroupMoveHandler.overlapping(handler);
        Point2 origin = GroupMoveHandler.origin(handler);
        Point2[] pts = new Point2[caught.size()];
        for (int i = 0; i < pts.length; i++) {
            Point2 p = ((MovingObject) caught.get(i)).point;
            // Each caught point is moved by the handle's offset from the origin. Origin (10, 10),
            // location (30, 15) and point (50, 50) give (70, 55).
            pts[i] = new Point2(p.x + location.x - origin.x, p.y + location.y - origin.y);
        }
        return pts;
    }

    public void paint(Graphics2D g) {
        g.setColor(Color.MAGENTA);
        Point2[] pts = points();
        for (int i = 0; i < pts.length; i++) {
            // Each cross has arms of 8 units on every side of the point.
            g.draw(new Line2D.Double(pts[i].x - 8, pts[i].y, pts[i].x + 8, pts[i].y));
            g.draw(new Line2D.Double(pts[i].x, pts[i].y - 8, pts[i].x, pts[i].y + 8));
        }
    }

    public Rectangle getBounds() {
        Rectangle r = new Rectangle();
        Point2[] pts = points();
        for (int i = 0; i < pts.length; i++) {
            // The 19 by 19 box from 9 units before the point covers the 8-unit arms, plus a unit
            // for the cut to int.
            r.add(new Rectangle((int) pts[i].x - 9, (int) pts[i].y - 9, 19, 19));
        }
        return r;
    }
}
