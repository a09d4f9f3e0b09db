/*
 * Moves an oriented point from a start pose to an end pose. Location is blended linearly, and the
 * angle turns the shorter way round. The constructor fixes the signed turn once. interpolate then
 * overwrites the one shared current point on each step, snapping to the end pose when alpha is at
 * least 1 and to the start pose when alpha is 0 or below.
 */
package app.diagram.layout;

import app.geom.OrientedPoint;

final class AngleInterpolator {

    /**
     * Built as a copy of start and mutated in place by every interpolate call, so readers see the
     * latest step.
     */
    final OrientedPoint current;
    private final double startAngle;
    private final double sweep;
    private final OrientedPoint start;
    private final OrientedPoint end;

    AngleInterpolator(OrientedPoint start, OrientedPoint end) {
        this.start = start;
        this.startAngle = start.getAngle();
        this.end = end;
        // Example: start 0, end 3π/2 gives sweep 3π/2, which is above π and so wraps to π/2;
        // wrapped xor negative is true, so the turn becomes -π/2. A difference of 5π reduces
        // modulo 2π to π and stays +π.
        double sweep = end.getAngle() - this.startAngle;
        if (sweep != 0) {
            // reduce to the shortest signed turn
            boolean flag = sweep < 0;
            if (flag)
                sweep = -sweep;
            if (sweep > 2 * Math.PI)
                sweep -= 2 * Math.PI * Math.floor(sweep / (2 * Math.PI));
            boolean wrapped = sweep > Math.PI;
            if (wrapped)
                sweep = 2 * Math.PI - sweep;
            if (wrapped ^ flag)
                sweep = -sweep;
        }
        this.sweep = sweep;
        this.current = new OrientedPoint(start);
    }

    /**
     * startWeight scales the start location and alpha scales the end location, so the caller
     * supplies the two weights; only the angle is computed as startAngle + alpha * sweep.
     */
    void interpolate(double startWeight, double alpha) {
        boolean diagnostic = NodeRealizer.active;
        boolean flag = 0 < alpha;
        if (flag && alpha < 1) {
            this.current.setLocation(startWeight * this.start.getX() + alpha * this.end.getX(), startWeight * this.start.getY() + alpha * this.end.getY());
            this.current.setAngle(this.startAngle + alpha * this.sweep);
            if (!diagnostic)
                return;
        }
        if (flag) {
            this.current.setLocation(this.end.getX(), this.end.getY());
            this.current.setDirection(this.end.getDirectionX(), this.end.getDirectionY());
            if (!diagnostic)
                return;
        }
        this.current.setLocation(this.start.getX(), this.start.getY());
        this.current.setDirection(this.start.getDirectionX(), this.start.getDirectionY());
    }
}
