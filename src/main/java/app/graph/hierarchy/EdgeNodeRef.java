/*
 * Links a nested graph to its anchor node so a caller can climb the hierarchy one level at a time:
 * getParent looks up, through GroupManager, the ref for the graph that holds the anchor.
 * collectPath walks from a node up to this ref's inner graph. removeSubtree first discards a
 * node's own nested graph, then prunes the inter-edges that touch that node at each enclosing
 * anchor.
 */
package app.graph.hierarchy;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * Pairs a graph with the node that anchors it in its parent graph. With a null anchor there is no
 * graph and no parent.
 */
class EdgeNodeRef {
    Attributes innerGraph;
    Node2 anchor;
    private final GroupManager manager;

    EdgeNodeRef( GroupManager manager, Attributes innerGraph, Node2 anchor ) {
        this.manager = manager;
        this.innerGraph = innerGraph;
        this.anchor = anchor;
    }

    /**
     * Returns the graph containing the anchor, which getParent uses to find the enclosing ref.
     */
    Attributes getGraph() {
        return this.anchor != null ? this.anchor.getGraph() 
									  : null;
    }

    EdgeNodeRef getParent() {
        Attributes graph = this.getGraph();
        return graph != null ? GroupManager.edgeNodeRefOf(this.manager, graph) : null;
    }

    Attributes getInnerGraph() {
        return this.innerGraph;
    }

    Node2 getAnchor() {
        return this.anchor;
    }


    /**
     * Returns target followed by the anchor of each graph passed while climbing from target's
     * graph; the climb stops at innerGraph or at the root graph. For example, target in G2,
     * anchored by a2 in G1, anchored by a1 in innerGraph, gives [target, a2, a1]. The result is
     * null only if the climb stops on a null graph.
     */
    EdgeList collectPath( Node2 target ) {
        int flag = GroupManager.flowGuard;
        EdgeList path;
        if (target.getGraph() != this.innerGraph) {
            Attributes graph = target.getGraph();
            path = new EdgeList();
            path.append(target);
            Attributes reached;
            while (true) {
                if (graph != this.innerGraph) {
                    reached = graph;
                    if (flag != 0) {
                        break;
                    }
                    if (reached != this.manager.getRootGraph()) {
                        path.append(this.manager.getAnchorNode(graph));
                        graph = this.manager.getParentGraph(graph);
                        if (flag == 0) {
                            continue;
                        }
                    }
                }
                reached = graph;
                break;
            }
            if (reached == null) {
                path = null;
            }
            return path;
        }
        path = new EdgeList();
        path.append(target);
        return path;
    }

    /**
     * If target owns an inner graph, it is cleared and released first, and the call repeats for
     * target, which now has none and so takes the edge-pruning path.
     */
    void removeSubtree( Node2 target ) {
        int flag = GroupManager.flowGuard;
        if (this.manager.hasInnerGraph(target)) {
            this.manager.getInnerGraph(target).clear();
            this.manager.releaseInnerGraph(target);
            this.removeSubtree(target);
            if (flag == 0) {
                return;
            }
        }

        // Walks up from this ref's anchor, checking each anchor's edges; the walk ends at the
        // first level whose parent is null.
        Node2 anchor = this.getAnchor();
        EdgeNodeRef parent = this.getParent();
        while (parent != null) {
            Attributes graph = anchor.getGraph();
            EdgeCursor2 edges = anchor.edges();
            // drop the inter-edges of this anchor that end at the removed node
            while (true) {
                if (edges.ok()) {
                    Edge2 edgeItem = (Edge2)edges.current();
                    Ref ref = GroupManager.interEdgeRefOf(this.manager, edgeItem);
                    if (flag != 0) {
                        break;
                    }
                    if (ref != null && (ref.getTargetNode() == target || ref.getSourceNode() == target)) {
                        graph.removeEdge(edgeItem);
                    }
                    edges.next();
                    if (flag == 0) {
                        continue;
                    }
                }
                anchor = parent.getAnchor();
                parent = parent.getParent();
                break;
            }
            if (flag != 0) {
                break;
            }
        }
    }
}
