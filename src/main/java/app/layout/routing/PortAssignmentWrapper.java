/*
 * Wraps another port assignment, then copies end points across node groups that are keys in the
 * owner's filter group map. If v's in-edge source resolves to such a key, all of v's in-edges
 * share the first in-edge's target point. If an out-edge target resolves to one, its source point
 * goes to the other members' first in-edges. Members are restored to the active set while their
 * edges are written, then removed again, and the key node is detached.
 */
package app.layout.routing;

import app.geom.Point2;
import layout.Graph2;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.EdgeChain;

class PortAssignmentWrapper implements EdgeFactory {
    private final EdgeFactory portAssignment;
    private final TreeLayoutStep step;

    PortAssignmentWrapper(TreeLayoutStep owner, EdgeFactory portAssignment) {
        this.step = owner;
        this.portAssignment = portAssignment;
    }

    public void assignPort(Graph2 gi, Node2 v) {
        boolean dbg = RoutingUtil.debugMode;
        // The delegate runs first, so the points copied below come from its result.
        this.portAssignment.assignPort(gi, v);
        if (v.inDegree() > 0) {
            Node2 u = v.firstInEdge().getSource();
            u = NodeFilter.resolve(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step)), u, false);
            if (NodeFilter.groupsOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).containsKey(u)) {
                EdgeList u2 = (EdgeList)NodeFilter.groupsOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).get(u);
                NodeFilter.activeSetOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).restoreNodes(u2, true);
                // The point is read once, so every in-edge, the first included, ends with the same
                // target point.
                Point2 vc = gi.getTargetPoint(v.firstInEdge());
                EdgeCursor2 vb = v.inEdges();

                while (true) {
                    if (vb.hasNext()) {
                        // Every in-edge of v receives the point of its first in-edge.
                        gi.setTargetPoint(vb.current(), vc);
                        vb.next();
                        if (dbg) {
                            break;
                        }
                        continue;
                    }

                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).removeNodes(u2);
                    break;
                }

                NodeFilter.activeSetOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).detachNode(u, true);
            }
        }

        // Out-edges are visited from last to first, through a reversed chain built from v's
        // out-edges.
        EdgeChain reversed = new EdgeChain(v.outEdges());
        reversed.reverse();
        EdgeCursor2 vc = reversed.cursor();

        while (vc.hasNext()) {
            Edge2 edge = vc.current();
            Node2 ub = NodeFilter.resolve(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step)), edge.getTarget(), true);

            // With debugMode off this loop runs at most once: it stops when the target is not a
            // group key, and otherwise breaks after handling that group.
            retry:
            while (true) {
                Node2 uCurrent = ub;
                if (!NodeFilter.groupsOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).containsKey(uCurrent)) {
                    break;
                }

                EdgeList uc = (EdgeList)NodeFilter.groupsOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).get(uCurrent);
                NodeFilter.activeSetOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).restoreNodes(uc, true);
                Point2 point = gi.getSourcePoint(edge);
                NodeCursor2 ud = uc.cursor();

                while (ud.hasNext()) {
                    Node2 ue = ud.node();
                    ub = ue;
                    if (dbg) {
                        continue retry;
                    }

                    // The representative's own edge keeps its end point; every other group
                    // member's first in-edge is given this edge's point.
                    if (ub != uCurrent) {
                        gi.setSourcePoint(ue.firstInEdge(), point);
                    }

                    ud.next();
                    if (dbg) {
                        break;
                    }
                }

                NodeFilter.activeSetOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).removeNodes(uc);
                NodeFilter.activeSetOf(WrappingPlacer.filterOf(TreeLayoutStep.getOwner(this.step))).detachNode(uCurrent, true);
                break;
            }

            vc.next();
            if (dbg) {
                return;
            }
        }
    }
}
