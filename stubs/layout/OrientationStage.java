package layout;

import app.geom.Insets2;
import app.geom.Point2;
import app.geom.Size;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the orientation layout stage of the graph library, which the first commit lacks
 * (a whole algorithm of its own): the core layouter lays the graph out top to bottom, and this
 * stage turns the result to the asked orientation, mirrored across the flow where the mirror mask
 * says so. For a horizontal orientation the nodes are handed to the core with width and height
 * swapped. Only the members that the API adapter calls.
 */
public class OrientationStage extends BaseLayouter
{
    public static final byte TOP_TO_BOTTOM = 0;
    public static final byte LEFT_TO_RIGHT = 1;
    public static final byte BOTTOM_TO_TOP = 2;
    public static final byte RIGHT_TO_LEFT = 3;

    private byte orientation = TOP_TO_BOTTOM;
    private int mirrorMask;
    private boolean considerEdgeLabels = true;

    public OrientationStage()
    {
    }

    public OrientationStage(Layouter2 core)
    {
        super(core);
    }

    public void setOrientation(byte orientation)
    {
        this.orientation = orientation;
    }

    public byte getOrientation()
    {
        return orientation;
    }

    /** Bit (1 << orientation) set: that orientation is mirrored across the flow. */
    public void setMirrorMask(int mask)
    {
        mirrorMask = mask;
    }

    public int getMirrorMask()
    {
        return mirrorMask;
    }

    public boolean isHorizontalOrientation()
    {
        return orientation == LEFT_TO_RIGHT || orientation == RIGHT_TO_LEFT;
    }

    public boolean isConsiderEdgeLabels()
    {
        return considerEdgeLabels;
    }

    public void setConsiderEdgeLabels(boolean consider)
    {
        considerEdgeLabels = consider;
    }

    public boolean isOrientationMirrored(byte orientation)
    {
        return (mirrorMask & (1 << orientation)) != 0;
    }

    public boolean canLayout(Graph2 graph)
    {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph)
    {
        if (getLayouter() == null) {
            return;
        }
        if (isHorizontalOrientation()) {
            swapSizes(graph);
        }
        getLayouter().doLayout(graph);
        if (isHorizontalOrientation()) {
            swapSizes(graph);
        }
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Node2 n = nc.node();
            Point2 c = toLayout(graph.centerOf(n));
            graph.setLocation(n, c.x - graph.getWidth(n) / 2, c.y - graph.getHeight(n) / 2);
        }
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            List bends = new ArrayList();
            for (Iterator it = graph.bendsOf(e).iterator(); it.hasNext();) {
                bends.add(toLayout((Point2) it.next()));
            }
            graph.setBends(e, bends);
            graph.setSourcePort(e, toLayout(graph.startPortOf(e)));
            graph.setTargetPort(e, toLayout(graph.endPortOf(e)));
        }
    }

    private static void swapSizes(Graph2 graph)
    {
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Node2 n = nc.node();
            Point2 c = graph.centerOf(n);
            double w = graph.getWidth(n);
            double h = graph.getHeight(n);
            graph.setSize(n, h, w);
            graph.setLocation(n, c.x - h / 2, c.y - w / 2);
        }
    }

    /** Turns a point (or offset) of the top-to-bottom core layout into this orientation. */
    private Point2 toLayout(Point2 p)
    {
        double x = isOrientationMirrored(orientation) ? -p.x : p.x;
        switch (orientation) {
            case LEFT_TO_RIGHT: return new Point2(p.y, x);
            case BOTTOM_TO_TOP: return new Point2(x, -p.y);
            case RIGHT_TO_LEFT: return new Point2(-p.y, x);
            default: return new Point2(x, p.y);
        }
    }

    /** Insets as the core sees them: each core side takes the inset of the side it turns into. */
    public Insets2 createOrientedInsets(Insets insets)
    {
        return createOrientedInsets(new Insets2(insets));
    }

    public Insets2 createOrientedInsets(Insets2 insets)
    {
        double[] sides = oriented(insets.top, insets.left, insets.bottom, insets.right);
        return new Insets2(sides[0], sides[1], sides[2], sides[3]);
    }

    public Halo createOrientedNodeHalo(Halo halo)
    {
        double[] sides = oriented(halo.getTop(), halo.getLeft(), halo.getBottom(), halo.getRight());
        return new Halo(sides[0], sides[1], sides[2], sides[3]);
    }

    public Size createOrientedNodeSize(Size size)
    {
        return isHorizontalOrientation() ? new Size(size.height, size.width) : size;
    }

    private double[] oriented(double top, double left, double bottom, double right)
    {
        Point2[] coreSides = {new Point2(0, -1), new Point2(-1, 0), new Point2(0, 1), new Point2(1, 0)};
        double[] result = new double[4];
        for (int i = 0; i < 4; i++) {
            Point2 d = toLayout(coreSides[i]);
            result[i] = d.y < 0 ? top : d.x < 0 ? left : d.y > 0 ? bottom : right;
        }
        return result;
    }
}
