/*
 * Brings a target graph in line with the anchor graph. Target nodes and edges without a
 * counterpart in the anchor are removed. Anchor nodes and edges without a counterpart in the
 * target are then copied in through one GraphCopier call. When the anchor is the editor's moving
 * graph, an insertion filter for the target can veto removals through acceptRetention and
 * additions through acceptInsertion. next syncs the target and returns a new retainer anchored on
 * it, so steps can be chained; apply only syncs.
 */
package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeChain;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

final class MoveRetainer extends GraphOperation {
    private final GraphEditor editor;

    MoveRetainer(GraphEditor editor, Attributes anchor) {
        super(anchor);
        this.editor = editor;
    }

    public GraphMutation next(Attributes graph) {
        retainNodes(graph);
        return new MoveRetainer(editor, graph);
    }

    public void apply(Attributes graph) {
        retainNodes(graph);
    }

    private void retainNodes(Attributes graph) {
        boolean p = NodeRealizer.P;
        // The filter is used only when the anchor is the graph the editor is moving; for any other
        // anchor it stays null and exempts nothing.
        InsertionFilter filter = this.anchor == GraphEditor.movingNode(this.editor) ? GraphEditor.insertionFilter(this.editor, graph) : null;
        // Removals are gathered first and carried out after the scan, so the graph is not changed
        // while its own node cursor is still walking it.
        EdgeList toRemoveNodes = new EdgeList();
        NodeCursor2 nc = graph.nodeCursor();
        while (true) {
            if (nc.hasNext()) {
                Node2 other = GraphEditor.findCounterpart(this.editor, graph, nc.node(), this.anchor);
                if (p) break;
                // A target node survives only if it has an anchor counterpart and, when a filter
                // is set, the filter accepts keeping it.
                if (other == null || filter != null && !filter.acceptRetention(other)) {
                    toRemoveNodes.add(nc.node());
                }
                nc.step();
                if (!p) continue;
            }
            nc = toRemoveNodes.cursor();
            break;
        }
        while (nc.hasNext()) {
            graph.removeNode(nc.node());
            nc.step();
            if (p) break;
        }
        // Edges are scanned after the node removals, so the scan works on the graph as reduced by
        // them.
        EdgeChain toRemoveEdges = new EdgeChain();
        EdgeCursor2 ec = graph.edgeCursor();
        while (true) {
            if (ec.hasNext()) {
                Edge2 other = GraphEditor.findCounterpartEdge(this.editor, graph, ec.edge(), this.anchor);
                if (p) break;
                if (other == null || filter != null && !filter.acceptRetention(other)) {
                    toRemoveEdges.add(ec.edge());
                }
                ec.step();
                if (!p) continue;
            }
            ec = toRemoveEdges.cursor();
            break;
        }
        while (ec.hasNext()) {
            graph.removeEdge(ec.edge());
            ec.step();
            if (p) break;
        }
        // Additions are looked up from the anchor side: an anchor node without a target
        // counterpart is copied unless the filter refuses its insertion.
        EdgeList toAddNodes = new EdgeList();
        nc = this.anchor.nodeCursor();
        while (nc.hasNext()) {
            Node2 other = GraphEditor.findCounterpart(this.editor, this.anchor, nc.node(), graph);
            if (other == null && (filter == null || filter.acceptInsertion(nc.node()))) {
                toAddNodes.add(nc.node());
            }
            nc.step();
            if (p) break;
        }
        EdgeChain toAddEdges = new EdgeChain();
        ec = this.anchor.edgeCursor();
        // graph whose tag is used for the copy
        Attributes tagGraph;
        while (true) {
            if (ec.hasNext()) {
                tagGraph = this.anchor;
                if (p) break;
                Edge2 other = GraphEditor.findCounterpartEdge(this.editor, this.anchor, ec.edge(), graph);
                if (other == null && (filter == null || filter.acceptInsertion(ec.edge()))) {
                    toAddEdges.add(ec.edge());
                }
                ec.step();
                if (!p) continue;
            }
            // When the edge scan completes, the target graph is the one whose tag the copier
            // receives.
            tagGraph = graph;
            break;
        }
        // Additions are copied only after all removals, so the new copies are never candidates for
        // removal in this pass.
        new GraphCopier(this.editor, GraphEditor.tagOf(this.editor, tagGraph), filter).copyAll(this.anchor, toAddNodes.cursor(), toAddEdges.cursor(), graph, null, null);
    }
}
