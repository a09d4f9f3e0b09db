package layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;

/**
 * A port constraint for one end of an edge: the side of the node where the edge is to meet it,
 * and whether the end is fixed where it is.
 *
 * <p>Sides are bits: 1 top, 2 bottom, 4 right, 8 left; 0 leaves the side free. A fixed end keeps
 * its point; a weak one only asks for the side.</p>
 */
public class EdgeFlags
{
    /**
     * Several bits may be set at once: 5 asks for top and right, and 0 leaves the side free.
     */
    private final byte side;
    private final boolean fixed;

    private EdgeFlags(byte side, boolean fixed)
    {
        this.side = side;
        this.fixed = fixed;
    }

    /** Returns a weak constraint to the given side. */
    public static EdgeFlags of(byte side)
    {
        return of(side, false);
    }

    /** Returns a constraint to the given side, fixed if so asked. */
    public static EdgeFlags of(byte side, boolean fixed)
    {
        // Every call makes a new instance; no constants are shared.
        return new EdgeFlags(side, fixed);
    }

    public byte getSide()
    {
        return side;
    }

    public boolean isFixed()
    {
        return fixed;
    }

    /** Returns whether the end is held to a side. */
    public boolean isConstrained()
    {
        // Exactly the opposite of isUnknown.
        return side != 0;
    }

    /** Returns whether the end is to meet the top side. */
    public boolean isUpper()
    {
        // Tests only its own bit, so with combined sides several of these tests are true together.
        return (side & 1) != 0;
    }

    /** Returns whether the end is to meet the bottom side. */
    public boolean isLower()
    {
        return (side & 2) != 0;
    }

    /** Returns whether the end is to meet the right side. */
    public boolean isRight()
    {
        return (side & 4) != 0;
    }

    /** Returns whether the end is to meet the left side. */
    public boolean isLeft()
    {
        return (side & 8) != 0;
    }

    /** Returns whether the end names no side. */
    public boolean isUnknown()
    {
        return side == 0;
    }

    /** Returns whether the end meets the top side, so the other end leaves the bottom. */
    public boolean isStart()
    {
        return isUpper();
    }

    /** Returns whether the end meets the bottom side. */
    public boolean isMiddle()
    {
        return isLower();
    }

    /** Returns whether the end meets the right side, so the other end takes the left. */
    public boolean isEnd()
    {
        return isRight();
    }

    /** Returns whether the end meets the left side, so the other end takes the left too. */
    public boolean isBlocked()
    {
        return isLeft();
    }

    /** Returns the constraint of the edge's source end in the graph, or null. */
    public static EdgeFlags sourceFlags(Graph2 graph, Edge2 edge)
    {
        return lookup(graph, FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, edge);
    }

    /** Returns the constraint of the edge's target end in the graph, or null. */
    public static EdgeFlags targetFlags(Graph2 graph, Edge2 edge)
    {
        return lookup(graph, FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, edge);
    }

    private static EdgeFlags lookup(Graph2 graph, Object key, Edge2 edge)
    {
        AttributeMap map = graph.getData(key);
        // Null both when the graph has no such map and when the map has no entry for the edge; the
        // map's values must be EdgeFlags or the cast fails.
        return map == null ? null : (EdgeFlags) map.get(edge);
    }
}
