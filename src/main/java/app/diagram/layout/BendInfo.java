package app.diagram.layout;

import app.geom.Point2;

/**
 * The bend a drag moves: where it started and whether the drag keeps to one axis (the one it has
 * moved most along).
 */
class BendInfo {
    private final Point2 start;
    private final boolean orthogonal;

    BendInfo(Point2 start, boolean orthogonal) {
        this.start = start;
        this.orthogonal = orthogonal;
    }

    /** The point the bend goes to for a drag by (dx, dy), kept to one axis when orthogonal. */
    Point2 constrain(double dx, double dy) {
        if (orthogonal) {
            // Keeps the axis with the larger move, and a tie keeps x: a drag by (5, -8) becomes
            // (0, -8).
            if (Math.abs(dx) >= Math.abs(dy)) {
                dy = 0;
            } else {
                dx = 0;
            }
        }
        return new Point2(start.x + dx, start.y + dy);
    }
}
