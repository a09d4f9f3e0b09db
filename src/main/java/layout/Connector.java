package layout;

/**
 * A port for one end of an edge: either a point, relative to the centre of the node, or only a
 * side of the node (the side bits of {@link EdgeFlags}: 1 top, 2 bottom, 4 right, 8 left).
 *
 * <p>The graph may give candidates per edge end, as a collection of connectors under
 * {@link #KEY_A} (source ends) and {@link #KEY_B} (target ends).</p>
 */
public class Connector
{
    /** Key of the connector candidates of the source ends. */
    public static final Object KEY_A = "layout.Connector.SOURCE_CANDIDATES";

    /** Key of the connector candidates of the target ends. */
    public static final Object KEY_B = "layout.Connector.TARGET_CANDIDATES";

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
}
