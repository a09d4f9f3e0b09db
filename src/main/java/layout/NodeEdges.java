package layout;

import app.geom.Point2;

/**
 * The path of an edge: its bend points in order, and the start and end points relative to the
 * centres of the source and the target node.
 */
public interface NodeEdges
{
    /** Returns the number of bends. */
    int size();

    /** Returns the bend at the given index. */
    Point2 getPoint(int index);

    /** Returns the start point, relative to the centre of the source node. */
    Point2 getStart();

    /** Returns the end point, relative to the centre of the target node. */
    Point2 getEnd();

    /** Same as {@link #getPoint(int)}. */
    default Point2 get(int index)
    {
        // Indexes run from 0 to size() - 1; the start and end points are not counted among them.
        return getPoint(index);
    }
}
