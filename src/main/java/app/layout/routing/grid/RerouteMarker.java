/*
 * Visits pairs of edge items and marks edges for rerouting. Items whose node views lie in the same
 * column or row and touch count as overlapping, and one eligible edge of the pair is queued. Any
 * crossing of the two views raises the reroute weight tallies, and an edge that crosses itself is
 * queued. The visitor queues an edge only while its edgeNeedsReroute flag is unset, and sets the
 * flag whenever it queues one.
 */
package app.layout.routing.grid;

import app.geom.PairVisitor;
import app.geom.Rect;
import app.geom.Segment;
import layout.Graph2;
import app.reflect.EdgeChain;
import app.reflect.EdgeFlagMap;

class RerouteMarker implements PairVisitor {

    private final Graph2 graph;
    private final Settings settings;
    /**
     * edgeIsRouted is only read here; the reroute flags, the queue and the tallies held in
     * edgeRerouteWeight are updated in place and shared with the caller.
     */
    private final EdgeFlagMap edgeIsRouted;
    private final EdgeFlagMap edgeNeedsReroute;
    private final EdgeChain rerouteEdges;
    private final EdgeFlagMap edgeRerouteWeight;

    RerouteMarker(Settings settings, Graph2 graph, EdgeFlagMap edgeIsRouted, EdgeFlagMap edgeNeedsReroute, EdgeChain rerouteEdges, EdgeFlagMap edgeRerouteWeight) {
        this.settings = settings;
        this.graph = graph;
        this.edgeIsRouted = edgeIsRouted;
        this.edgeNeedsReroute = edgeNeedsReroute;
        this.rerouteEdges = rerouteEdges;
        this.edgeRerouteWeight = edgeRerouteWeight;
    }

    public void visit(Object o1, Object o2) {
        boolean vis = Settings.DEBUG;
        EdgeItem edgePath1 = (EdgeItem) o1;
        EdgeItem edgePath2 = (EdgeItem) o2;
        markOverlap:
        {
            // The overlap test applies only to items in the same column or the same row.
            if(Settings.columnOf(EdgeItem.getNodeView(edgePath1)) == Settings.columnOf(EdgeItem.getNodeView(edgePath2)) ||
                    Settings.rowOf(EdgeItem.getNodeView(edgePath1)) == Settings.rowOf(EdgeItem.getNodeView(edgePath2))) {
                // Example: bounds at x 10 with width 0 become x 9.999999 with width 0.000002, so
                // even a zero-width box can be crossed.
                Rect bounds = EdgeItem.getNodeView(edgePath1).bounds();
                // grow the bounds slightly so that touching segments count as overlapping
                bounds = new Rect(
                        bounds.getX() - 0.000001,
                        bounds.getY() - 0.000001,
                        bounds.getWidth() + (2*0.000001),
                        bounds.getHeight() + (2*0.000001));
                if (EdgeItem.getNodeView(edgePath2).crosses(bounds) && !Settings.isBlocked(settings, edgePath1, edgePath2, graph)) {
                    // The first edge is preferred: it is queued unless either edge is already
                    // flagged, and the second edge is considered only when the first is not routed
                    // or is route-blocked.
                    if (edgeIsRouted.getBool(EdgeItem.getEdge(edgePath1)) && !Settings.isRouteBlocked(settings, EdgeItem.getEdge(edgePath1))) {
                        if (edgeNeedsReroute.getBool(EdgeItem.getEdge(edgePath1)) || edgeNeedsReroute.getBool(EdgeItem.getEdge(edgePath2))) {
                            break markOverlap;
                        }
                        rerouteEdges.add(EdgeItem.getEdge(edgePath1));
                        edgeNeedsReroute.setBool(EdgeItem.getEdge(edgePath1), true);
                        if (!vis) {
                            break markOverlap;
                        }
                    }
                    if (edgeIsRouted.getBool(EdgeItem.getEdge(edgePath2)) && !Settings.isRouteBlocked(settings, EdgeItem.getEdge(edgePath2))
                            && !edgeNeedsReroute.getBool(EdgeItem.getEdge(edgePath1)) && !edgeNeedsReroute.getBool(EdgeItem.getEdge(edgePath2))) {
                        rerouteEdges.add(EdgeItem.getEdge(edgePath2));
                        edgeNeedsReroute.setBool(EdgeItem.getEdge(edgePath2), true);
                    }
                }
            }
        }
        // A crossing between two items of the same edge bumps that edge's tally once and queues it
        // if it is routed, not blocked and not yet flagged; a crossing between two different edges
        // bumps both tallies and queues neither.
        if (Segment.intersection(EdgeItem.getNodeView(edgePath1), EdgeItem.getNodeView(edgePath2)) != null) {
            if (EdgeItem.getEdge(edgePath1) == EdgeItem.getEdge(edgePath2)) {
                CostTally.incrementCount((CostTally) edgeRerouteWeight.get(EdgeItem.getEdge(edgePath1)));
                if (!edgeIsRouted.getBool(EdgeItem.getEdge(edgePath1))
                        || Settings.isRouteBlocked(settings, EdgeItem.getEdge(edgePath1))
                        || edgeNeedsReroute.getBool(EdgeItem.getEdge(edgePath1))) {
                    return;
                }
                rerouteEdges.add(EdgeItem.getEdge(edgePath1));
                edgeNeedsReroute.setBool(EdgeItem.getEdge(edgePath1), true);
                if (!vis) {
                    return;
                }
            }
            CostTally.incrementCount((CostTally) edgeRerouteWeight.get(EdgeItem.getEdge(edgePath1)));
            CostTally.incrementCount((CostTally) edgeRerouteWeight.get(EdgeItem.getEdge(edgePath2)));
        }
    }
}
