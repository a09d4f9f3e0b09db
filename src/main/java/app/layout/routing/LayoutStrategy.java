/*
 * Defines the strategies that move a parent path relative to its child paths, with shared
 * instances of each. placeAll measures the children with computeBounds and passes that box to the
 * subclass's placeNodes, so every strategy sees the children's joint extent before it moves
 * anything.
 */
package app.layout.routing;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class LayoutStrategy {
    public static final LayoutStrategy TOP = new TopPlacement();
    public static final LayoutStrategy BOTTOM = new CenterAligner();
    public static final LayoutStrategy MIDDLE = new LeftAligner();
    public static final LayoutStrategy DEFAULT = new DefaultPlacement();
    public static final LayoutStrategy JUSTIFIED = new JustifiedPlacement();
    public static final LayoutStrategy BALANCED = new RightAligner();
    public static final LayoutStrategy CENTERED = new CenteredPlacement();
    static final LayoutStrategy PACKED = new PackedPlacement();
    /**
     * VALUES holds six of the shared instances. BOTTOM and PACKED are not in it, and PACKED is
     * visible only inside the package.
     */
    public static final LayoutStrategy[] VALUES = new LayoutStrategy[]{TOP, CENTERED, MIDDLE, JUSTIFIED, BALANCED, DEFAULT};

    /**
     * Joins the getBounds boxes of all paths by tracking the smallest and largest x and y. With an
     * empty list the minimums stay at MAX_VALUE and the maximums at -MAX_VALUE, so width and
     * height come out as negative infinity.
     */
    private static Rectangle2D unionBounds(List paths) {
        boolean dbg = RoutingUtil.debugMode;
        double x1 = Double.MAX_VALUE;
        double x2 = -1.7976931348623157E308D;
        double y1 = Double.MAX_VALUE;
        double y2 = -1.7976931348623157E308D;
        Iterator it = paths.iterator();

        do {
            if (!it.hasNext()) {
                break;
            }

            PathBuilder pb = (PathBuilder)it.next();
            Bounds b = pb.getBounds();
            x1 = Math.min(x1, b.getMinX());
            x2 = Math.max(x2, b.getMaxX());
            y1 = Math.min(y1, b.getMinY());
            y2 = Math.max(y2, b.getMaxY());
        } while (!dbg);

        return new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1);
    }

    /**
     * Both overloads measure with computeBounds, not getBounds, before delegating to placeNodes.
     */
    final void placeAll(PathBuilder parent, List paths, double nodeDistance) {
        Rectangle2D rect = computeBounds(paths);
        this.placeNodes(parent, paths, rect, nodeDistance);
    }

    final void placeAll(PathBuilder parent, PathBuilder[] paths, double nodeDistance) {
        this.placeAll(parent, Arrays.asList(paths), nodeDistance);
    }

    protected abstract void placeNodes(PathBuilder path, List children, Rectangle2D r, double spacing);

    /**
     * Grows a box that starts at MAX_VALUE with zero size. When a path reaches further left, the
     * width grows by the old gap so the right edge stays put. For the first path r.x is still
     * MAX_VALUE, so only the left edge moves. Example: paths spanning 0 to 10 and then -5 to 3
     * give x -5 and width 15. An empty list returns the box at MAX_VALUE with zero size.
     */
    protected static Rectangle2D computeBounds(List paths) {
        boolean dbg = RoutingUtil.debugMode;
        Rectangle2D.Double r = new Rectangle2D.Double(Double.MAX_VALUE, Double.MAX_VALUE, 0.0D, 0.0D);
        Iterator it = paths.iterator();

        while (it.hasNext()) {
            PathBuilder p = (PathBuilder)it.next();
            double minX = p.getMinX();
            if (minX < r.x) {
                if (r.x < Double.MAX_VALUE) {
                    r.width += r.x - minX;
                }
                r.x = minX;
            }

            double minY = p.getMinY();
            if (minY < r.y) {
                r.y = minY;
            }

            double maxX = p.getMaxX();
            if (maxX > r.x + r.width) {
                r.width = maxX - r.x;
            }

            double maxY = p.getMaxY();
            if (maxY > r.y + r.height) {
                r.height = maxY - r.y;
                if (dbg) {
                    break;
                }
            }
        }

        return r;
    }

    static Rectangle2D getBounds(List paths) {
        return unionBounds(paths);
    }
}
