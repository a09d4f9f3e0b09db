package app.diagram.layout;

import app.geom.Point2;

/**
 * Where a port likes to sit on its node, relative to the node's centre: on the centre lines and
 * on the sides. A coordinate nearer than the distance to one of these values is caught by it.
 */
class PortSnapInfo {
    private final double halfWidth;
    private final double halfHeight;
    private final double distance;
    private final Point2 offset;

    /** offset: how far the dragged point lies from the port it places. */
    PortSnapInfo(double halfWidth, double halfHeight, double distance, Point2 offset) {
        this.halfWidth = halfWidth;
        this.halfHeight = halfHeight;
        this.distance = distance;
        this.offset = offset;
    }

    /**
     * Returns whichever of -half, 0 and half lies strictly nearer than the distance, else d
     * unchanged. On equal nearness the earlier value stays. With half 20 and distance 5: 17 gives
     * 20, 3 gives 0, 10 stays 10, and 15 stays 15.
     */
    private double catchValue(double d, double half) {
        double best = d;
        double bestDist = distance;
        double[] values = {-half, 0, half};
        for (int i = 0; i < values.length; i++) {
            if (Math.abs(d - values[i]) < bestDist) {
                bestDist = Math.abs(d - values[i]);
                best = values[i];
            }
        }
        return best;
    }

    /** The point (dx, dy) from the centre, each coordinate caught by a centre line or side. */
    Point2 snap(double dx, double dy) {
        return new Point2(catchValue(dx, halfWidth), catchValue(dy, halfHeight));
    }

    Point2 getOffset() {
        return offset;
    }
}
