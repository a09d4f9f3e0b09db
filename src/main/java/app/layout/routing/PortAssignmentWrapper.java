package app.layout.routing;

import app.geom.Point2;
import layout.Graph2;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.ReversedCursor;

/**
 * Runs the wrapped port assignment, then makes nodes grouped by the owner's filter share port
 * points with their group representative.
 */
class PortAssignmentWrapper implements EdgeFactory {
    private final EdgeFactory portAssignment;
    private final TreeLayoutStep step;

    PortAssignmentWrapper(TreeLayoutStep owner, EdgeFactory portAssignment) {
        this.step = owner;
        this.portAssignment = portAssignment;
    }

    public void assignPort(Graph2 gi, Node2 v) {
        boolean dbg = RoutingUtil.debugMode;
        // The delegate runs first so that the points copied below are the ones it just assigned.
        this.portAssignment.assignPort(gi, v);
        if (v.outDegreeValue() > 0) {
            Node2 u = v.firstOutEdgeRef().getSource();
            // The source is resolved to its filter representative. Only representatives that have
            // a group list in the map are handled.
            u = NodeFilter.find(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step)), u, false);
            if (NodeFilter.mapOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).containsKey(u)) {
                EdgeList u2 = (EdgeList)NodeFilter.mapOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).get(u);
                // The group stays marked while points are copied, then is unmarked and only the
                // representative is re-marked.
                NodeFilter.marksOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).markAll(u2, true);
                Point2 vc = gi.pointOf(v.firstOutEdgeRef());
                EdgeCursor2 vb = v.outEdgeCursor();

                while (true) {
                    if (vb.hasNext()) {
                        // Every out-edge of v receives the point of its first out-edge.
                        gi.setPoint(vb.current(), vc);
                        vb.next();
                        if (dbg) {
                            break;
                        }
                        continue;
                    }

                    NodeFilter.marksOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).unmark(u2);
                    break;
                }

                NodeFilter.marksOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).mark(u, true);
            }
        }

        // In-edges are processed in reverse order.
        EdgeCursor2 vc = (new ReversedCursor(v.inEdgeCursorAll())).cursor();

        while (vc.hasNext()) {
            Edge2 edge = vc.current();
            Node2 ub = NodeFilter.find(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step)), edge.getTarget(), true);

            retry:
            while (true) {
                Node2 uCurrent = ub;
                if (!NodeFilter.mapOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).containsKey(uCurrent)) {
                    break;
                }

                EdgeList uc = (EdgeList)NodeFilter.mapOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).get(uCurrent);
                NodeFilter.marksOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).markAll(uc, true);
                Point2 point = gi.pointOfEdge(edge);
                NodeCursor2 ud = uc.cursor();

                while (ud.hasNext()) {
                    Node2 ue = ud.node();
                    ub = ue;
                    if (dbg) {
                        continue retry;
                    }

                    // The representative's own edge keeps its end point; every other group
                    // member's first out-edge is given this edge's point.
                    if (ub != uCurrent) {
                        gi.setEndPoint(ue.firstOutEdgeRef(), point);
                    }

                    ud.next();
                    if (dbg) {
                        break;
                    }
                }

                NodeFilter.marksOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).unmark(uc);
                NodeFilter.marksOf(FilterStage.getFilter(TreeLayoutStep.getOwner(this.step))).mark(uCurrent, true);
                break;
            }

            vc.next();
            if (dbg) {
                return;
            }
        }
    }
}
