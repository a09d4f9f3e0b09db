package layout;

import app.geom.Point2;
import app.geom.Rectangles;
import app.reflect.Edge2;
import app.reflect.EdgeSet;

import java.awt.geom.Rectangle2D;

/**
 * A point of an edge path in the sweep of {@link LaneLayout}: kind 0 is the source point, 1 a
 * bend and 2 the target point. The lanes of an edge stand in path order in its row of the lanes
 * array; the index is the bend's index for a bend, 0 for the source and the number of bends for
 * the target. A lane other than the source stands for the piece of path from the point before it
 * to its own point.
 */
final class Lane extends Entry
{
    private final Edge2 edge;
    private final Point2 point;
    private int index;
    private final byte kind;

    /** The block this point lies in. */
    Block block;
    /** The y-coordinate where the piece crosses its block's cut. */
    double key;
    /** The rank of the key among those on the same cut. */
    int laneIndex;

    Lane(Edge2 edge, Point2 point, int index, byte kind)
    {
        super(point.x);
        this.edge = edge;
        this.point = point;
        this.index = index;
        this.kind = kind;
    }

    static Edge2 edgeOf(Lane lane)
    {
        return lane.edge;
    }

    static Point2 pointOf(Lane lane)
    {
        return lane.point;
    }

    static byte kindOf(Lane lane)
    {
        return lane.kind;
    }

    static int indexOf(Lane lane)
    {
        return lane.index;
    }

    static void setIndex(Lane lane, int index)
    {
        lane.index = index;
    }

    int rank()
    {
        // Lanes rank 2, between a node's left side (1) and its right side (3).
        return 2;
    }

    /**
     * The point joins the block, and each piece of path at the point opens or, when the point at
     * its other end was met before, closes in the slope.
     */
    void collect(EdgeSet active, EdgeSet slope, Block block, Lane[][] lanes, Block[] blocks)
    {
        this.block = block;
        // A zero-size rectangle at the point grows the block's bounds just enough to take the
        // point in.
        Rectangles.union(block.bounds, new Rectangle2D.Double(point.x, point.y, 0, 0), block.bounds);
        Lane[] row = lanes[edge.index()];
        // Slot in the edge's row: 0 for the source, bend index + 1 for a bend, and for the target,
        // whose index is the bend count, bends + 1, the last slot.
        int k = kind == 0 ? 0 : index + 1;
        if (k > 0) {
            // The piece ending here, from the point before, is stood for by this lane.
            cross(active, slope, row[k - 1], this);
        }
        if (k + 1 < row.length) {
            // The piece after this point is stood for by the next lane, so that lane is used both
            // when it opens and when it closes.
            cross(active, slope, row[k + 1], row[k + 1]);
        }
        active.add(this);
    }

    private static void cross(EdgeSet active, EdgeSet slope, Lane other, Lane piece)
    {
        // When the other end is already active the piece is closing and leaves the slope; else it
        // opens and joins.
        if (active.contains(other)) {
            slope.remove(piece);
        } else {
            slope.add(piece);
        }
    }
}
