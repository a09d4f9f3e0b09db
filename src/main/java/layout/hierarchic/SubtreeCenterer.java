package layout.hierarchic;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import layout.tree.BoxPlacer;
import layout.tree.NodeBox;
import layout.tree.Segment;

import java.awt.geom.Rectangle2D;

/**
 * Lines up the subtrees of a node's children one after another with a fixed
 * spacing and centers the node over its middle child, or over the middle
 * pair of children for an even number of children.
 */
public class SubtreeCenterer extends BoxPlacer
{
    // spacing between two neighbouring child subtrees
    private final double nodeSpacing;

    /**
     * Instantiates a <code>SubtreeCenterer</code> that leaves space of
     * nodeSpacing between two siblings.
     */
    public SubtreeCenterer(double nodeSpacing)
    {
        this.nodeSpacing = nodeSpacing;
    }

    protected byte getLayerOffset(Node2 n)
    {
        // This fixed offset is returned for every node.
        return -2;
    }

    protected NodeBox layoutNode(Node2 n, byte layerOffset)
    {
        // A node with no outgoing edges is a leaf, and its box is just its own box.
        if (n.outDegree() == 0)
        {
            final NodeBox result = createBox(n);
            return result;
        }
        else
        {
            NodeBox result = null;
            NodeBox union = createBox(n);
            Rectangle2D b = union.getBounds();
            // left most and right most child
            double leftChild = Double.MAX_VALUE;
            double rightChild = -Double.MAX_VALUE;
            // segment on the far side of the children placed so far
            Segment sourceSegment = null;
            // odd number of children: center over the middle one
            boolean hasMiddleChild = (n.outDegree() & 1) > 0;
            double centerX = 0;
            // For n children these are the middle index or indexes, counted from 0. With 4
            // children they are 1 and 2; with 3, both are 1.
            int leftIdx = hasMiddleChild ? ((n.outDegree()-1) >> 1) : (n.outDegree() >> 1)-1;
            int rightIdx = hasMiddleChild ? ((n.outDegree()-1) >> 1) : (n.outDegree() >> 1);
            int idx = 0;

            for (EdgeCursor2 children = n.outEdges(); children.ok(); children.next())
            {
                Node2 m = children.edge().getTargetNode();
                NodeBox box = layoutNode(m);
                double oX = box.getX();
                double oY = box.getY();
                // Passing the box's own x as the new x gives a zero horizontal shift, so only the
                // vertical offset is reset to 0.
                box.translate(oX, oY, box.getX(), 0);

                if (sourceSegment == null)
                {
                    sourceSegment = box.getSegment(1);
                }
                else
                {
                    Segment targetSegment = box.getSegment(3);

                    // Each later child is moved so its near side lies nodeSpacing past the far
                    // side of the children placed so far.
                    box.translate(
                        -sourceSegment.distanceTo(targetSegment) + nodeSpacing,
                        0);

                    // The far segment is extended to include the new child, so the next child
                    // clears all earlier ones, not just the last.
                    sourceSegment
                        .setOffset(
                        box.getSegment(1));

                }

                leftChild = Math.min(leftChild, box.getX());
                rightChild = Math.max(rightChild, box.getX());

                if (result == null)
                {
                    result = box;
                }
                else
                {
                    result.merge(box);
                }

                if (leftIdx == idx)
                {
                    centerX = box.getX();
                }

                if (!hasMiddleChild && (rightIdx == idx))
                {
                    // This averages the two middle x values. For x values 10 and 30 the center is
                    // 20.
                    centerX = (centerX + box.getX()) * .5;
                }

                idx++;
            }

            // The parent box is shifted so its center lines up with centerX.
            union.translate(centerX - b.getCenterX(), 0);
            union.merge(result);
            return union;
        }
    }
}
