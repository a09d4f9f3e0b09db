/*
 * Makes a target graph hold counterparts of this group's nodes, then records those counterparts in
 * a new group anchored on the target. Both next and apply run retainEdges. next passes a fresh
 * retainer anchored on the target and returns it, so the mutation can be chained to a further
 * graph. apply passes null and stops once the target is updated. Counterparts are found through
 * GraphEditor lookups relative to the anchor. Missing ones are created by a GraphCopier built with
 * the target graph's tag and insertion filter.
 */
package app.diagram.layout;

import graph.edit.Tag;
import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

final class EdgeMoveRetainer extends NodeGroup {
    private final GraphEditor editor;

    EdgeMoveRetainer(GraphEditor editor, Attributes anchor) {
        super(anchor);
        this.editor = editor;
    }

    EdgeMoveRetainer(GraphEditor editor, Attributes anchor, Node2 node) {
        super(anchor, node);
        this.editor = editor;
    }

    public GraphMutation next(Attributes graph) {
        EdgeMoveRetainer retainer = new EdgeMoveRetainer(this.editor, graph);
        retainEdges(graph, retainer);
        return retainer;
    }

    public void apply(Attributes graph) {
        retainEdges(graph, null);
    }

    private void retainEdges(Attributes graph, EdgeMoveRetainer retainer) {
        boolean p = NodeRealizer.P;
        // Originals without a usable counterpart are gathered here and copied in one batch after
        // the scan.
        EdgeList pendingCopy = new EdgeList();
        NodeCursor2 nc = this.nodes.cursor();
        Node2 original = null;
        Node2 counterpart = null;
        boolean needNext = false;
        while (true) {
            if (nc.hasNext()) {
                original = nc.node();
                counterpart = GraphEditor.findNodeCounterpart(this.editor, this.anchor, original, graph);
                if (p) {
                    needNext = true;
                    break;
                }
                // No counterpart at all, so the node has to be copied into the target.
                if (counterpart == null) {
                    pendingCopy.add(original);
                } else {
                    reinsert: {
                        // A counterpart with no graph has been taken out of its graph, so it is
                        // reinserted into the target instead of being duplicated.
                        if (counterpart.getGraph() == null) {
                            graph.reInsertNode(counterpart);
                            if (!p) {
                                break reinsert;
                            }
                        }
                        // A counterpart that belongs to some other graph cannot be reused, so the
                        // original is queued for copying.
                        if (counterpart.getGraph() != graph) {
                            pendingCopy.add(original);
                            if (p) {
                                pendingCopy.add(original);
                            }
                        }
                    }
                }
                nc.step();
                if (!p) continue;
            }
            // An empty list skips building a copier; otherwise every pending node goes in through
            // one copyNodes call.
            if (!pendingCopy.isEmpty()) {
                Tag tag = GraphEditor.tagOf(this.editor, graph);
                InsertionFilter filter = GraphEditor.insertionFilter(this.editor, graph);
                new GraphCopier(this.editor, tag, filter).copyNodes(this.anchor, pendingCopy.cursor(), graph, null);
            }
            if (retainer == null) {
                return;
            }
            // The second pass starts over the group's nodes after copying, so nodes copied just
            // now are found as counterparts too.
            nc = this.nodes.cursor();
            needNext = false;
            break;
        }
        while (true) {
            if (!needNext) {
                if (nc.hasNext()) {
                    // The node found here is the counterpart in the target graph, and it is this
                    // node, not the group's own node, that the new retainer collects. Nodes still
                    // lacking a counterpart are left out.
                    original = GraphEditor.findCounterpart(this.editor, this.anchor, nc.node(), graph);
                    counterpart = original;
                    needNext = true;
                    continue;
                }
                return;
            }
            if (counterpart != null) {
                retainer.addNode(original);
            }
            nc.step();
            if (p) return;
            needNext = false;
        }
    }
}
