package app.diagram.layout;

import app.geom.Point2;

/**
 * A line a dragged node snaps to. Orientation 0 is a horizontal line through point (it catches y),
 * 1 a vertical one (it catches x); it reaches from one coordinate to another along its direction.
 * The kind says which part of the node it catches: 1 its top, 2 its bottom, 4 its left side, 8 its
 * right side, 16 its centre. A line with more weight wins over an equally near one.
 */
class SnapLine {
    final byte orientation;
    final byte kind;
    final Point2 point;
    final double from;
    final double to;
    final Object key;
    final double weight;

    SnapLine(byte orientation, byte kind, Point2 point, double from, double to, Object key, double weight) {
        this.orientation = orientation;
        this.kind = kind;
        this.point = point;
        this.from = from;
        this.to = to;
        this.key = key;
        this.weight = weight;
    }

    /** The y of a horizontal line, the x of a vertical one. */
    double coord() {
        // Any orientation other than 0 is treated as vertical.
        return orientation == 0 ? point.y : point.x;
    }

    /**
     * How far a node with the span [min, max] across the line, and [lo, hi] along it, must move to
     * be caught; NaN when the line does not reach the node or catches none of its parts.
     */
    double offset(double min, double max, double lo, double hi) {
        // A line whose reach misses [lo, hi] never catches. Touching ends still count.
        if (hi < from || lo > to) {
            return Double.NaN;
        }
        double c = coord();
        // The centre is tested first, then top or left (1|4 = 5), then bottom or right (2|8 = 10).
        // A line of several kinds catches only the first part in that order. For a horizontal line
        // at y 100 and a node spanning 90 to 110: kind 16 gives 0, kind 1 gives 10, kind 2 gives
        // -10.
        if ((kind & 16) != 0) {
            return c - (min + max) * 0.5;
        }
        if ((kind & 5) != 0) {
            return c - min;
        }
        if ((kind & 10) != 0) {
            return c - max;
        }
        return Double.NaN;
    }

    /** The coordinate at distance d from the line, across it. */
    double snap(double d) {
        return coord() + d;
    }
}
