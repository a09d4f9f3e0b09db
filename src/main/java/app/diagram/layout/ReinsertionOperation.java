/*
 * Restores a group of nodes, and the edges among them, into a target structure. For each item it
 * looks up the editor's recorded copy against the anchor structure. A copy with no graph is
 * reinserted as is, and a copy already in the target is left alone. Anything else is copied afresh
 * from the anchor by a GraphCopier using the editor's tag and insertion filter for the target.
 * next does the same work but gathers the freshly copied nodes into a new operation over the
 * target.
 */
package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeBag;
import app.reflect.EdgeCursor2;
import app.reflect.NodeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.Tag;

import java.util.HashSet;

final class ReinsertionOperation extends NodeGroup {

    private final GraphEditor editor;

    ReinsertionOperation(GraphEditor editor, Attributes structure) {
        super(structure);
        this.editor = editor;
    }

    ReinsertionOperation(GraphEditor editor, Attributes structure, NodeList nodes) {
        super(structure, nodes);
        this.editor = editor;
    }

    /**
     * Passes no operation, so copied nodes are not collected anywhere.
     */
    public void apply(Attributes structure) {
        rebuild(structure, null);
    }

    /**
     * Only nodes the copier creates land in the returned operation's list; reinserted nodes and
     * any edges are not added.
     */
    public GraphMutation next(Attributes structure)
    {
        ReinsertionOperation copy = new ReinsertionOperation(editor, structure);
        rebuild(structure, copy);
        return copy;
    }

    private void rebuild(Attributes structure, ReinsertionOperation copy) {
        boolean diagnostic = NodeRealizer.active;
        // Records group membership; the edge pass uses it to keep only edges whose far end is also
        // in the group.
        HashSet visited = new HashSet();
        NodeList copied = new NodeList();
        for (NodeCursor2 cursor = this.nodes.cursor(); cursor.valid();) {
            Node2 node = cursor.node();
            if (diagnostic)
                break;
            visited.add(node);
            Node2 copy2 = GraphEditor.findNodeCopy(this.editor, this.anchor, node, structure);
            if (copy2 != null) {
                // A copy with no graph was removed, so reinserting it keeps its identity instead
                // of making a new node.
                if (copy2.getGraph() == null) {
                    structure.reInsertNode(copy2);
                } else if (copy2.getGraph() != structure) {
                    copied.add(node);
                    if (diagnostic)
                        copied.add(node);
                }
            } else {
                copied.add(node);
            }
            cursor.advance();
            if (diagnostic)
                break;
        }
        HashSet visited2 = new HashSet();
        EdgeBag copiedEdges = new EdgeBag();
        // Runs after the node pass, so endpoints reinserted there already count as present in the
        // target.
        for (NodeCursor2 cursor = this.nodes.cursor(); cursor.valid();) {
            // All edges are walked, and the visited set stops an edge being handled twice when
            // it joins two group nodes.
            for (EdgeCursor2 cur2 = cursor.node().edges(); cur2.valid(); ) {
                if (diagnostic)
                    break;
                Edge2 edge = cur2.edge();
                // only edges between two of this group's nodes, each once
                boolean flag = !visited2.contains(edge) && visited.contains(edge.opposite(cursor.node()));
                if (flag) {
                    visited2.add(edge);
                    Edge2 copy3 = GraphEditor.findEdgeCopy(this.editor, this.anchor, edge, structure);
                    if (copy3 != null) {
                        if (copy3.getGraph() == null) {
                            Node2 node1 = copy3.source();
                            Node2 node2 = copy3.target();
                            // Reinsertion needs both endpoints already in the target; otherwise
                            // the edge is copied, and the copier resolves its endpoints.
                            if ((node1 != null && node1.getGraph() == structure) && (node2 != null && node2.getGraph() == structure))
                                structure.reInsertEdge(copy3);
                            else
                                copiedEdges.add(edge);
                        } else if (copy3.getGraph() != structure) {
                            copiedEdges.add(edge);
                            if (diagnostic)
                                copiedEdges.add(edge);
                        }
                    } else {
                        copiedEdges.add(edge);
                    }
                }
                cur2.advance();
                if (diagnostic)
                    break;
            }
            cursor.advance();
            if (diagnostic)
                break;
        }
        Tag tag = GraphEditor.tagFor(this.editor, structure);
        InsertionFilter filter = GraphEditor.insertionFilter(this.editor, structure);
        GraphCopier copier = new GraphCopier(this.editor, tag, filter);
        // Copies the collected nodes and edges out of the anchor. Endpoints reinserted rather than
        // copied reach edges through the copier's fallback lookup in the editor.
        copier.copyAll(this.anchor, copied.cursor(), copiedEdges.cursor(), structure, copy == null ? null : copy.nodes, null);
    }
}
