package app.diagram.layout;

import app.geom.Point2;
import app.geom.Vector2;

/**
 * A point that moves with a dragged group (such as the centre of a moved node), with the x and y
 * values it snaps to (such as the centres of the nodes that stay). Offsets on an axis with nothing
 * to snap to are Double.MAX_VALUE.
 */
class MovingObject {
    final Point2 point;
    private final double[] xs;
    private final double[] ys;

    MovingObject(Point2 point, double[] xs, double[] ys) {
        this.point = point;
        this.xs = xs;
        this.ys = ys;
    }

    private static double offset(double[] values, double v) {
        // Starts at MAX_VALUE, so an empty array gives MAX_VALUE and any value beats it.
        double best = Double.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            // Compares absolute distances but keeps the sign: values 3 and 12 with v = 10 give +2.
            // On a tie, the first value stays.
            if (Math.abs(values[i] - v) < Math.abs(best)) {
                best = values[i] - v;
            }
        }
        return best;
    }

    boolean snapsX() {
        return xs.length > 0;
    }

    boolean snapsY() {
        return ys.length > 0;
    }

    /** How far the point moved by (dx, dy) must go to be caught on each axis. */
    Vector2 snapOffset(double zoom, double dx, double dy) {
        return new Vector2(offset(xs, point.x + dx), offset(ys, point.y + dy));
    }

    /** In view units, how near the point moved by (dx, dy) comes to a value on either axis. */
    double distance(double zoom, double dx, double dy) {
        Vector2 v = snapOffset(zoom, dx, dy);
        double d = Math.min(Math.abs(v.getX()), Math.abs(v.getY()));
        // MAX_VALUE is returned unscaled, since multiplying it by a zoom above 1 would overflow to
        // infinity. For example, offsets (2, MAX_VALUE) at zoom 1.5 give 3.
        return d == Double.MAX_VALUE ? d : d * zoom;
    }

    /** 0 when the point moved by (dx, dy) lies on a value; else its distance. */
    double containment(double zoom, double dx, double dy) {
        return distance(zoom, dx, dy);
    }
}
