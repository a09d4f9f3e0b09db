package layout;

/**
 * One of the four directions, y pointing down: NORTH (up, TOP), SOUTH (BOTTOM), EAST (RIGHT)
 * and WEST (LEFT). There are only these four, so they compare by identity.
 */
public final class NodeInfo
{
    public static final NodeInfo NORTH = new NodeInfo();
    public static final NodeInfo SOUTH = new NodeInfo();
    public static final NodeInfo EAST = new NodeInfo();
    public static final NodeInfo WEST = new NodeInfo();

    /**
     * Aliases, not new instances: TOP == NORTH holds.
     */
    public static final NodeInfo TOP = NORTH;
    public static final NodeInfo BOTTOM = SOUTH;
    public static final NodeInfo RIGHT = EAST;
    public static final NodeInfo LEFT = WEST;

    /**
     * Private, so the four constants stay the only instances.
     */
    private NodeInfo()
    {
    }
}
