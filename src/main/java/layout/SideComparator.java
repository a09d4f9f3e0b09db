package layout;

import app.geom.Point2;
import app.geom.Rect;
import app.reflect.AttributeMap;

import java.util.Comparator;

/**
 * Orders edges by where they meet the border of a box, clockwise from its upper left corner:
 * along the top, down the right side, back along the bottom and up the left side. The points come
 * from a map by edge; edges without a point come last. Ties are left to the given comparator, or
 * stay as they are when it is null.
 */
final class SideComparator implements Comparator
{
    private final Rect box;
    private final AttributeMap points;
    private final Comparator ties;

    SideComparator(Rect box, AttributeMap points, Comparator ties)
    {
        this.box = box;
        this.points = points;
        this.ties = ties;
    }

    public int compare(Object e1, Object e2)
    {
        // Edges without a point get Double.MAX_VALUE, so they sort after every placed edge and tie
        // with each other.
        int c = Double.compare(distance((Point2) points.get(e1)), distance((Point2) points.get(e2)));
        return c != 0 || ties == null ? c : ties.compare(e1, e2);
    }

    /** Returns the length of the border walked from the upper left corner to the point. */
    private double distance(Point2 p)
    {
        if (p == null) {
            return Double.MAX_VALUE;
        }
        double w = box.width;
        double h = box.height;
        double dx = p.x - box.x;
        double dy = p.y - box.y;
        // the side nearest to the point
        double top = Math.abs(dy);
        double right = Math.abs(w - dx);
        double bottom = Math.abs(h - dy);
        double left = Math.abs(dx);
        // On equal distances the side tested first wins, so a corner counts for the top before the
        // right, the right before the bottom, and the bottom before the left.
        double min = Math.min(Math.min(top, right), Math.min(bottom, left));
        if (min == top) {
            return dx;
        }
        if (min == right) {
            // Example: for a box at 0,0 sized 100 by 50, the point 100,20 gives 100 + 20 = 120 and
            // the point 30,50 gives 220; the whole border is 300.
            return w + dy;
        }
        if (min == bottom) {
            return w + h + (w - dx);
        }
        return 2 * w + h + (h - dy);
    }
}
