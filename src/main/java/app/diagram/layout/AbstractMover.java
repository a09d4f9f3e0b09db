package app.diagram.layout;

import app.geom.Point2;

/**
 * Moves something by a grab point. The flags fix axes: with bit 1 set the x of the grab point is
 * kept, with bit 2 its y.
 */
public abstract class AbstractMover {
    private final Point2 location;
    private final byte flags;

    protected AbstractMover(Point2 location, byte flags) {
        this.location = location;
        this.flags = flags;
    }

    public Point2 getLocation() {
        return location;
    }

    /** The x the grab point goes to for a move to x. */
    protected double toX(double x) {
        // Bit 1 pins x to the grab point: with flags 1, toX(50) gives location.x whatever is
        // asked.
        return (flags & 1) != 0 ? location.x : x;
    }

    /**
     * Bit 2 pins y; flags 3 pins both axes.
     */
    protected double toY(double y) {
        return (flags & 2) != 0 ? location.y : y;
    }

    public abstract void moveTo(double x, double y);
}
