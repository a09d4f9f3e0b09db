package layout;

import app.reflect.EdgeSet;
import app.reflect.Node2;

import java.awt.geom.Rectangle2D;
import app.geom.Rectangles;

/**
 * The left (opening) or the right side of a node's box in the sweep of {@link LaneLayout}.
 */
final class NodeEntry extends Entry
{
    final Node2 node;
    final boolean opening;

    NodeEntry(Node2 node, double position, boolean opening)
    {
        super(position);
        this.node = node;
        this.opening = opening;
    }

    /** The left side covers the node's box. */
    double end()
    {
        // A node at x 10 of width 30 gives an opening entry that ends at 40; a closing entry ends
        // at its own position.
        return opening ? position + shape().getWidth() : position;
    }

    int rank()
    {
        // The left side ranks before the lanes' 2 and the right side after them.
        return opening ? 1 : 3;
    }

    /** At its left side, the node joins the block. */
    void collect(EdgeSet active, EdgeSet slope, Block block, Lane[][] lanes, Block[] blocks)
    {
        // Only the left side does anything here; the right side adds nothing to the block.
        if (opening) {
            Shape s = shape();
            block.nodes.add(node);
            // Indexed by node index, so each node's block can be looked up later.
            blocks[node.index()] = block;
            Rectangles.union(block.bounds,
                new Rectangle2D.Double(s.getX(), s.getY(), s.getWidth(), s.getHeight()), block.bounds);
        }
    }

    private Shape shape()
    {
        return ((Graph2) node.getGraph()).getShape(node);
    }
}
