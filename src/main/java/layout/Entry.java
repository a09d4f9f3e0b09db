package layout;

import app.reflect.EdgeSet;

/**
 * An entry of the sweep of {@link LaneLayout}: something at a position along the x-axis.
 */
abstract class Entry
{
    double position;

    Entry(double position)
    {
        this.position = position;
    }

    /** Returns the largest x-coordinate that this entry covers. */
    double end()
    {
        // A point entry ends where it starts; Boundary overrides this with the end of its range.
        return position;
    }

    /**
     * Returns the order of this entry among entries at the same position: range starts first,
     * then node starts, edge points, node ends, and range ends last.
     */
    abstract int rank();

    /**
     * Adds what this entry holds to the block being built. The sweep passes the entries seen so
     * far (active), the edge pieces that cross the current position (slope), the lanes of all
     * edges and the blocks of the nodes by node index. Entries that hold nothing add nothing.
     */
    void collect(EdgeSet active, EdgeSet slope, Block block, Lane[][] lanes, Block[] blocks)
    {
    }
}
