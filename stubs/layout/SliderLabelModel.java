package layout;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Shaped;
import app.geom.Size;
import app.geom.Vector2;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the slider edge label model of the graph library, which the first commit lacks: a
 * label slides along the segments of its edge's path (from the source end through the bends to the
 * target end), on the edge (CENTER_SLIDER) or beside it, left or right, at the minimum distance
 * (SIDE_SLIDER). Candidates stand at even steps along each segment, as many as the segment length
 * times the density over the label width, kept the node border distance from the end nodes; each is
 * the label's box there. The size of a candidate is that of the label when the label is Shaped
 * (its box), else none. Only the members that the API adapter calls.
 */
public class SliderLabelModel
{
    private double minimumDistance = 1;
    private double maximumDistance = 1;
    private double density = 1;
    private double nodeBorderDistance = 0;

    public double getMinimumDistance()
    {
        return minimumDistance;
    }

    public void setMinimumDistance(double minimumDistance)
    {
        this.minimumDistance = minimumDistance;
    }

    public double getMaximumDistance()
    {
        return maximumDistance;
    }

    public void setMaximumDistance(double maximumDistance)
    {
        this.maximumDistance = maximumDistance;
    }

    public double getDensity()
    {
        return density;
    }

    public void setDensity(double density)
    {
        this.density = density;
    }

    public double getNodeBorderDistance()
    {
        return nodeBorderDistance;
    }

    public void setNodeBorderDistance(double nodeBorderDistance)
    {
        this.nodeBorderDistance = nodeBorderDistance;
    }

    public static final byte CENTER_SLIDER = 0;
    public static final byte SIDE_SLIDER = 1;

    private final byte mode;

    public SliderLabelModel(byte mode)
    {
        this.mode = mode;
    }

    public byte getMode()
    {
        return mode;
    }

    public void setDistances(double min, double max)
    {
        minimumDistance = min;
        maximumDistance = max;
    }

    public Object getDefaultParameter()
    {
        byte side = mode == CENTER_SLIDER ? LayoutModel.ON_EDGE : LayoutModel.LEFT;
        return new SliderParameter(0, 0.5, new Vector2(0, 0), side, 0.5);
    }

    /**
     * The box of a label of the given size at the parameter's place; the offset is worked out
     * again for this size from the parameter's side.
     */
    public LabelGeometry getLabelPlacement(Size size, NodeEdges path, Shape source, Shape target, Object parameter)
    {
        List<Point2> points = points(path, source, target);
        SliderParameter p = (SliderParameter) parameter;
        int i = Math.max(0, Math.min(p.getSegmentNumber(), points.size() - 2));
        return box(points.get(i), points.get(i + 1), p.getRatio(), size, p.getLabelPosition());
    }

    /** The candidate boxes of the label along the path (a list of LabelGeometry). */
    public List getLabelCandidates(EdgeValues label, NodeEdges path, Shape source, Shape target)
    {
        Rect bounds = label instanceof Shaped ? ((Shaped) label).getBounds() : null;
        Size size = bounds == null ? new Size(0, 0) : new Size(bounds.width, bounds.height);
        List<Point2> points = points(path, source, target);
        List candidates = new ArrayList();
        for (int i = 0; i + 1 < points.size(); i++) {
            Point2 a = points.get(i);
            Point2 b = points.get(i + 1);
            double length = Point2.distance(a, b);
            double from = i == 0 ? nodeBorderDistance / Math.max(length, 1e-9) : 0;
            double to = i + 2 == points.size() ? 1 - nodeBorderDistance / Math.max(length, 1e-9) : 1;
            if (to < from) {
                continue;
            }
            int steps = Math.max(1, (int) (length * (to - from) * density / Math.max(size.width, 1)));
            for (int k = 0; k < steps; k++) {
                double ratio = from + (to - from) * (k + 0.5) / steps;
                for (byte side : sides()) {
                    candidates.add(box(a, b, ratio, size, side));
                }
            }
        }
        return candidates;
    }

    /** The parameter of the segment point nearest to the box centre. */
    public Object createModelParameter(LabelGeometry box, NodeEdges path, Shape source, Shape target)
    {
        Rect r = box.getBounds();
        Point2 c = new Point2(r.x + r.width / 2, r.y + r.height / 2);
        List<Point2> points = points(path, source, target);
        double total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            total += Point2.distance(points.get(i), points.get(i + 1));
        }
        SliderParameter best = null;
        double bestDistance = Double.MAX_VALUE;
        double before = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            Point2 a = points.get(i);
            Point2 b = points.get(i + 1);
            double dx = b.x - a.x;
            double dy = b.y - a.y;
            double len2 = Math.max(dx * dx + dy * dy, 1e-18);
            double t = Math.max(0, Math.min(1, ((c.x - a.x) * dx + (c.y - a.y) * dy) / len2));
            Point2 q = new Point2(a.x + t * dx, a.y + t * dy);
            double d = Point2.distance(q, c);
            if (d < bestDistance) {
                bestDistance = d;
                double cross = dx * (c.y - a.y) - dy * (c.x - a.x);
                byte side = Math.abs(cross) < 1e-9 ? LayoutModel.ON_EDGE : cross < 0 ? LayoutModel.LEFT : LayoutModel.RIGHT;
                double abs = total == 0 ? 0 : (before + t * Math.sqrt(len2)) / total;
                best = new SliderParameter(i, t, new Vector2(c.x - q.x, c.y - q.y), side, abs);
            }
            before += Math.sqrt(len2);
        }
        return best;
    }

    /**
     * The offset from a point on a segment running (dx, dy) to the centre of an unturned box of
     * the given size on the given side, the minimum distance clear of the segment.
     */
    public Vector2 getOffsetVec(double dx, double dy, double width, double height, byte position)
    {
        if (position == LayoutModel.ON_EDGE) {
            return new Vector2(0, 0);
        }
        double len = Math.max(Math.sqrt(dx * dx + dy * dy), 1e-9);
        // the left of the direction on screen (y pointing down)
        double nx = dy / len;
        double ny = -dx / len;
        if (position == LayoutModel.RIGHT) {
            nx = -nx;
            ny = -ny;
        }
        double reach = minimumDistance + (width * Math.abs(nx) + height * Math.abs(ny)) / 2;
        return new Vector2(nx * reach, ny * reach);
    }

    /** The sides the candidates take in this model's mode. */
    protected byte[] sides()
    {
        return mode == CENTER_SLIDER ? new byte[] {LayoutModel.ON_EDGE} : new byte[] {LayoutModel.LEFT, LayoutModel.RIGHT};
    }

    /** The label box at the ratio along the segment from a to b, on the given side. */
    protected LabelGeometry box(Point2 a, Point2 b, double ratio, Size size, byte side)
    {
        Vector2 off = getOffsetVec(b.x - a.x, b.y - a.y, size.width, size.height, side);
        double cx = a.x + (b.x - a.x) * ratio + off.getX();
        double cy = a.y + (b.y - a.y) * ratio + off.getY();
        return new LabelGeometry(new Point2(cx - size.width / 2, cy + size.height / 2), size.width, size.height, 0, -1);
    }

    /** The absolute points of the path: source end, bends, target end. */
    protected static List<Point2> points(NodeEdges path, Shape source, Shape target)
    {
        List<Point2> points = new ArrayList<>();
        points.add(Point2.add(centre(source), path.getStart()));
        for (int i = 0; i < path.size(); i++) {
            points.add(path.getPoint(i));
        }
        points.add(Point2.add(centre(target), path.getEnd()));
        return points;
    }

    private static Point2 centre(Shape s)
    {
        return new Point2(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2);
    }
}
