package layout;

/**
 * A port for one end of an edge: either a point, relative to the centre of the node, or only a
 * side of the node (the side bits of {@link EdgeFlags}: 1 top, 2 bottom, 4 right, 8 left).
 *
 * <p>The graph may give candidates per edge end, as a collection of connectors under
 * {@link #SOURCE_CANDIDATES_KEY} (source ends) and {@link #TARGET_CANDIDATES_KEY} (target ends).</p>
 */
public class Connector
{
    /** Key of the connector candidates of the source ends. */
    public static final Object SOURCE_CANDIDATES_KEY = "layout.Connector.SOURCE_CANDIDATES";

    /** Key of the connector candidates of the target ends. */
    public static final Object TARGET_CANDIDATES_KEY = "layout.Connector.TARGET_CANDIDATES";

    private final double x;
    private final double y;
    private final int side;
    private final boolean absolute;

    private Connector(double x, double y, int side, boolean absolute)
    {
        this.x = x;
        this.y = y;
        this.side = side;
        this.absolute = absolute;
    }

    /** Returns a connector at the given point, on the given side. */
    public static Connector of(double x, double y, int side)
    {
        return new Connector(x, y, side, true);
    }

    /** Returns a connector on the side that the constraint asks for, with no point of its own. */
    public static Connector of(EdgeFlags flags)
    {
        // Only the side is taken from the constraint; whether it is fixed is dropped, as the
        // connector has no point.
        return new Connector(0, 0, flags.getSide(), false);
    }

    /** Returns a connector on the given sides (bits as above, 0xFF for any), with no point of its own. */
    public static Connector ofFlags(int side)
    {
        return new Connector(0, 0, side, false);
    }

    /** Returns whether this connector gives a point. */
    public boolean isAbsolute()
    {
        return absolute;
    }

    /** Returns whether the side has the given bit. */
    public boolean hasFlag(int flag)
    {
        return (side & flag) != 0;
    }

    public int getSide()
    {
        return side;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }
    /** A connector at a given point costs 0, one that names sides only costs 1. */
    public double getCost()
    {
        // Matches isPreferred: only connectors with a point cost 0.
        return absolute ? 0 : 1;
    }

    /** Whether the connector pins the end at its point. */
    public boolean isPreferred()
    {
        return absolute;
    }

    /** The x of the point, turned by the given quarter turns (clockwise). */
    public double xFor(byte direction)
    {
        // Masking with 3 maps any byte onto 0 to 3 quarter turns; -1 becomes 3, one turn the other
        // way.
        switch (direction & 3) {
        case 1:
            // One turn takes (x, y) to (-y, x): the point (10, 0) goes to (0, 10).
            return -y;
        case 2:
            return -x;
        case 3:
            return y;
        default:
            return x;
        }
    }

    /** The y of the point, turned by the given quarter turns (clockwise). */
    public double yFor(byte direction)
    {
        switch (direction & 3) {
        case 1:
            return x;
        case 2:
            return -y;
        case 3:
            return -x;
        default:
            return y;
        }
    }

    /**
     * The sides turned by the given quarter turns (top 1, right 4, bottom 2, left 8 in clockwise
     * order); fixed when the connector has a point.
     */
    public EdgeFlags flagsFor(byte direction)
    {
        // The sides in clockwise order; a bit at index i moves to index i + direction, so top (1)
        // with one turn becomes right (4).
        int[] order = {1, 4, 2, 8};
        int turned = 0;
        // Bits other than the four sides are dropped, so ofFlags(0xFF) turns into 15.
        for (int i = 0; i < 4; i++) {
            if ((side & order[i]) != 0) {
                turned |= order[(i + direction) & 3];
            }
        }
        // Fixed exactly when the connector has a point.
        return EdgeFlags.of((byte) turned, absolute);
    }
}
