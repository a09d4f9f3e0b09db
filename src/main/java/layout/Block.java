package layout;

import app.reflect.EdgeSet;

import java.awt.geom.Rectangle2D;

/**
 * A block of {@link LaneLayout}: the part of the layout between two cuts, with the nodes and
 * edge points in it, its place in the stack and the edges on its right cut.
 */
final class Block
{
    /** The box around the block's content; empty (negative size) at first. */
    final Rectangle2D.Double bounds = new Rectangle2D.Double(0, 0, -1, -1);
    /** The shift of the block in the stack. */
    double offsetX;
    /**
     * The vertical part of the shift, paired with offsetX.
     */
    double offsetY;
    /** The x-coordinate of the block's right cut. */
    double position;
    /** The block's place in the stack. */
    int index;
    /** The lanes of the edge pieces that cross the right cut, set when the block is closed. */
    EdgeSet points;
    /** The lanes of the edges crossing the right cut, by their crossing y. */
    final EdgeSet lanes = new EdgeSet();
    final EdgeSet nodes = new EdgeSet();

    /**
     * Only the right cut is set here; the bounds start empty and the sets start with no entries.
     */
    Block(double position)
    {
        this.position = position;
    }
}
