package app.diagram.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * The last step of a generic edge realizer's path calculation ({@link DelegatingPathCalculator}):
 * an end of the path that carries an arrow is drawn back by the part of the arrow head that covers
 * the line, so that the line ends inside the head instead of running on to its tip. An open
 * (plain) arrow covers none; a path too short for both heads is left as it is.
 */
final class PathFinisher {
    private PathFinisher() {
    }

    static void finish(GenericEdgeRealizer context, GeneralPath trail) {
        double head = cover(context.getSourceArrow());
        double tail = cover(context.getTargetArrow());
        // With no covering head at either end the path is left untouched.
        if (head == 0 && tail == 0) {
            return;
        }
        List types = new ArrayList();
        List coords = new ArrayList();
        for (PathIterator it = trail.getPathIterator(null); !it.isDone(); it.next()) {
            // Six values fit the three points of a cubic segment.
            double[] c = new double[6];
            types.add(Integer.valueOf(it.currentSegment(c)));
            coords.add(c);
        }
        int n = types.size();
        // The path must start with a moveTo, have at least one drawn segment, and not close at its
        // first or last segment.
        if (n < 2 || type(types, 0) != PathIterator.SEG_MOVETO || type(types, 1) == PathIterator.SEG_CLOSE
            || type(types, n - 1) == PathIterator.SEG_CLOSE) {
            return;
        }
        double[] first = (double[]) coords.get(0);
        double[] next = (double[]) coords.get(1);
        double[] last = (double[]) coords.get(n - 1);
        // Index of the x of the last segment's end point: 0 for a line, 2 for a quad, 4 for a
        // cubic.
        int end = 2 * points(type(types, n - 1)) - 2;
        // A curve's end is pulled towards its own last control point; a line's end is pulled
        // towards the previous segment's end point.
        double[] before = end > 0 ? last : (double[]) coords.get(n - 2);
        int from = end > 0 ? end - 2 : 2 * points(type(types, n - 2)) - 2;
        // A path of one segment must hold both heads.
        double[] start = pullBack(first[0], first[1], next[0], next[1], head, n == 2 ? head + tail : head);
        double[] stop = pullBack(last[end], last[end + 1], before[from], before[from + 1], tail, n == 2 ? head + tail : tail);
        if (start == null || stop == null) {
            return;
        }
        first[0] = start[0];
        first[1] = start[1];
        last[end] = stop[0];
        last[end + 1] = stop[1];
        trail.reset();
        for (int i = 0; i < n; i++) {
            double[] c = (double[]) coords.get(i);
            switch (type(types, i)) {
                case PathIterator.SEG_MOVETO:
                    trail.moveTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_LINETO:
                    trail.lineTo(c[0], c[1]);
                    break;
                case PathIterator.SEG_QUADTO:
                    trail.quadTo(c[0], c[1], c[2], c[3]);
                    break;
                case PathIterator.SEG_CUBICTO:
                    trail.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                    break;
                default:
                    trail.closePath();
            }
        }
    }

    /** How far back from its tip the arrow head covers the line along the edge. */
    static double cover(Arrow arrow) {
        // A standard head covers three quarters of its length, so a length of 10 pulls the line
        // back 7.5. Types not listed cover their full length.
        switch (arrow.getType()) {
            case Arrow.NONE_TYPE:
            case Arrow.PLAIN_TYPE:
                return 0;
            case Arrow.STANDARD_TYPE:
                return arrow.getArrowLength() * 0.75;
            default:
                return arrow.getArrowLength();
        }
    }

    private static int type(List types, int i) {
        return ((Integer) types.get(i)).intValue();
    }

    /** The number of points a segment of the type holds. */
    private static int points(int type) {
        return type == PathIterator.SEG_QUADTO ? 2 : type == PathIterator.SEG_CUBICTO ? 3 : 1;
    }

    /**
     * The end point (x, y) moved by d towards (tx, ty); null when the two points lie no more than
     * room apart.
     */
    private static double[] pullBack(double x, double y, double tx, double ty, double d, double room) {
        double len = Math.hypot(tx - x, ty - y);
        // A zero pull keeps the point even when the segment is too short, and never divides by a
        // zero length.
        if (d == 0) {
            return new double[] {x, y};
        }
        // room is never less than a non-zero d, so a zero length returns null before the division.
        if (len <= room) {
            return null;
        }
        // From (0, 0) towards (100, 0) with d 7.5 the end moves to (7.5, 0).
        return new double[] {x + (tx - x) * d / len, y + (ty - y) * d / len};
    }
}
