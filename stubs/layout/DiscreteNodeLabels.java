package layout;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Size;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the discrete node label model of the graph library, which the first commit lacks:
 * nine places, the centre of the node and the eight places around it (sides and corners), the inset
 * clear of its border; a parameter is one of the place constants. Only the members that its callers
 * use.
 */
public class DiscreteNodeLabels implements NodeLabelPlacement
{
    private double inset = 4;

    public double getInset()
    {
        return inset;
    }

    public void setInset(double inset)
    {
        this.inset = inset;
    }

    public static final int CENTER = 0;
    public static final int NORTH = 1;
    public static final int SOUTH = 2;
    public static final int EAST = 3;
    public static final int WEST = 4;
    public static final int NORTH_EAST = 5;
    public static final int NORTH_WEST = 6;
    public static final int SOUTH_EAST = 7;
    public static final int SOUTH_WEST = 8;

    /** Horizontal and vertical side of each place: -1 before the node, 0 centred, 1 after it. */
    private static final int[][] SIDES = {{0, 0}, {0, -1}, {0, 1}, {1, 0}, {-1, 0}, {1, -1}, {-1, -1}, {1, 1}, {-1, 1}};

    public Object getDefaultParameter()
    {
        return CENTER;
    }

    public LabelGeometry getLabelPlacement(Size size, Shape node, Object parameter)
    {
        int[] side = SIDES[(Integer) parameter];
        double cx = node.getX() + node.getWidth() / 2 + side[0] * (node.getWidth() / 2 + inset + size.width / 2);
        double cy = node.getY() + node.getHeight() / 2 + side[1] * (node.getHeight() / 2 + inset + size.height / 2);
        return new LabelGeometry(new Point2(cx - size.width / 2, cy + size.height / 2), size.width, size.height, 0, -1);
    }

    public List getLabelCandidates(NodeLabelBox label, Shape node)
    {
        LabelGeometry box = label.getOrientedBox();
        Size size = box == null ? new Size(0, 0) : new Size(box.getWidth(), box.getHeight());
        List candidates = new ArrayList();
        for (int place = 0; place < SIDES.length; place++) {
            candidates.add(getLabelPlacement(size, node, place));
        }
        return candidates;
    }

    public Object createModelParameter(LabelGeometry box, Shape node)
    {
        Rect r = box.getBounds();
        Size size = new Size(r.width, r.height);
        int best = CENTER;
        double bestDistance = Double.MAX_VALUE;
        for (int place = 0; place < SIDES.length; place++) {
            Rect p = getLabelPlacement(size, node, place).getBounds();
            double d = Math.hypot(p.x - r.x, p.y - r.y);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }
}
