package app.layout.routing;

import app.geom.Point2;
import app.reflect.Edge2;
import app.util.Comparisons;
import layout.Graph2;

import java.util.Comparator;

/**
 * The left-right placer's child order: edges by their targets' positions in the placer's frame,
 * x first, then y.
 */
class PlacementComparator implements Comparator {

    private final LeftRightPlacer owner;

    PlacementComparator(LeftRightPlacer owner) {
        this.owner = owner;
    }

    public int compare(Object o1, Object o2) {
        // The graph is taken from the first edge, so both edges must belong to that graph.
        Graph2 graph = (Graph2) ((Edge2) o1).getGraph();
        Point2 p1 = RoutingUtil.transformPoint(owner.getOrientation(), graph.centerOf(((Edge2) o1).getTarget()));
        Point2 p2 = RoutingUtil.transformPoint(owner.getOrientation(), graph.centerOf(((Edge2) o2).getTarget()));
        // Ties on x are broken by y. Targets at the same frame position compare as 0.
        int c = Comparisons.compare(p1.x, p2.x);
        return c != 0 ? c : Comparisons.compare(p1.y, p2.y);
    }
}
