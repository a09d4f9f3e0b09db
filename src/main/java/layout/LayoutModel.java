package layout;

/**
 * Where an edge label prefers to be placed: at which places along its edge (near the source,
 * in the middle, near the target), on which sides of it (left, on the edge, right), at which
 * distance (gap) from it, and optionally with a reading direction and an angle. The places and
 * the directions are numbered so that a label of a reversed edge gets the mirrored value (see
 * the copy that ChainLayouter makes): AT_SOURCE and AT_TARGET, FORWARD and BACKWARD swap.
 */
public class LayoutModel
{
    /** Places along the edge, bit flags. */
    public static final byte AT_TARGET = 1;
    /**
     * Single bits, so places combine: AT_SOURCE | AT_CENTER is 6, for which isAtSource reads false
     * while hasSourceGap reads true.
     */
    public static final byte AT_SOURCE = 2;
    public static final byte AT_CENTER = 4;

    /** Sides of the edge, bit flags. */
    public static final byte LEFT = 1;
    public static final byte ON_EDGE = 2;
    public static final byte RIGHT = 4;

    /**
     * Sides regardless of the edge's direction, bit flags beside the three above: above and below
     * the edge on screen.
     */
    public static final byte ABOVE = 8;
    /**
     * Bits 8 and 16 of the same sides byte, so they combine with the three above, e.g. LEFT |
     * ABOVE is 9.
     */
    public static final byte BELOW = 16;

    /** Reading directions: along the edge or against it. */
    public static final byte FORWARD = 16;
    /**
     * These go into the direction field, not into sides, so FORWARD having the value 16 as BELOW
     * does is no clash.
     */
    public static final byte BACKWARD = 32;

    /**
     * Not final: setSide can change the places after construction.
     */
    private byte side;

    private final byte sides;

    private final double gap;

    private byte direction;

    /**
     * NaN marks no angle; hasAngle tests for it, so setAngle(Double.NaN) takes the angle away
     * again.
     */
    private double angle = Double.NaN;

    /** A negative gap means that none is asked for. */
    public LayoutModel(byte side, byte sides, double gap)
    {
        // The flags are taken unchecked; a sides value of 0 allows no side at all.
        this.side = side;
        this.sides = sides;
        this.gap = gap;
    }

    public LayoutModel(LayoutModel model)
    {
        // The copy takes every value as it is; nothing is mirrored here.
        this(model.side, model.sides, model.gap);
        direction = model.direction;
        angle = model.angle;
    }

    /** Sets the places along the edge (AT_ flags). */
    public void setSide(byte side)
    {
        this.side = side;
    }

    /** Whether the only place is near the source. */
    public boolean isAtSource()
    {
        // An exact compare: true only when AT_SOURCE is the sole flag set.
        return side == AT_SOURCE;
    }

    /** Whether the only place is near the target. */
    public boolean isAtTarget()
    {
        return side == AT_TARGET;
    }

    public boolean hasSourceGap()
    {
        return (side & AT_SOURCE) != 0;
    }

    public boolean hasRouteGap()
    {
        return (side & AT_CENTER) != 0;
    }

    public boolean hasTargetGap()
    {
        return (side & AT_TARGET) != 0;
    }

    public boolean allowsLeft()
    {
        return (sides & LEFT) != 0;
    }

    public boolean allowsRight()
    {
        return (sides & RIGHT) != 0;
    }

    public boolean allowsCross()
    {
        return (sides & ON_EDGE) != 0;
    }

    public boolean allowsUp()
    {
        return (sides & ABOVE) != 0;
    }

    public boolean allowsDown()
    {
        return (sides & BELOW) != 0;
    }

    /**
     * Whether the label keeps to the edge's direction (it has a reading direction), so that its
     * left and right are taken along each segment of the edge.
     */
    public boolean isStrict()
    {
        return hasDirection();
    }

    /** Whether the label sits at the middle of the route. */
    public boolean isCentered()
    {
        return hasRouteGap();
    }

    /** Whether the label sits near the source, read from the source onwards. */
    public boolean isMirrored()
    {
        return hasSourceGap();
    }

    /** Whether the label sits on the edge, centred across it. */
    public boolean isOuter()
    {
        return allowsCross();
    }

    /** Whether the label sits left of the edge's direction. */
    public boolean isDouble()
    {
        return allowsLeft();
    }

    /** Whether the label sits right of the edge's direction. */
    public boolean isBottom()
    {
        return allowsRight();
    }

    public double getGap()
    {
        // Negative when no gap is asked for, so check it before using it as a distance.
        return gap;
    }

    /** Sets the reading direction: FORWARD, BACKWARD, or 0 for none. */
    public void setDirection(byte direction)
    {
        this.direction = direction;
    }

    public boolean hasDirection()
    {
        return direction != 0;
    }

    public boolean isForward()
    {
        // An exact compare, so a direction of FORWARD | BACKWARD reads neither forward nor
        // backward while hasDirection reads true.
        return direction == FORWARD;
    }

    public boolean isBackward()
    {
        return direction == BACKWARD;
    }

    /** Sets the angle of the label in radians; until then it has none. */
    public void setAngle(double angle)
    {
        this.angle = angle;
    }

    public boolean hasAngle()
    {
        return !Double.isNaN(angle);
    }

    public double getAngle()
    {
        return angle;
    }
}
