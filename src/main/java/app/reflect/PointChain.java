package app.reflect;

import app.geom.Point2;

/**
 * The points of an edge path in order, from the source point over the bends to the target point.
 * The cells can be walked and removed one by one while the path is thinned out.
 */
public class PointChain extends EdgeSet {
    private Point2 start;
    private Point2 end;

    public ListEntry getFirst() {
        return first();
    }

    public ListEntry getLast() {
        return last();
    }

    public void remove(ListEntry entry) {
        removeEdge(entry);
    }

    /**
     * Takes off the first and the last point, the points on the end nodes, so that the bends
     * remain. A chain of one point keeps it.
     */
    public void trimEnds() {
        // Needs two points, so that first and last are different cells.
        if (size() > 1) {
            // start and end are kept for closeEnds.
            start = (Point2) removeEdge(first);
            end = (Point2) removeEdge(last);
        }
    }

    /**
     * After trimEnds, drops a bend at either end that lies on the end point next to it, so that
     * the path meets its ends without a zero-length segment.
     */
    public void closeEnds() {
        // Compares by equals, so a bend is dropped only when it matches the end point exactly.
        if (start != null && !isEmpty() && start.equals(first.value)) {
            removeEdge(first);
        }
        if (end != null && !isEmpty() && end.equals(last.value)) {
            removeEdge(last);
        }
    }
}
