package app.diagram.layout;

import app.graph.hierarchy.GroupManager;
import app.reflect.Edge2;
import app.reflect.Node2;

import java.util.BitSet;
import java.util.HashSet;

/**
 * A step-wise sweep over the members of a node of the group hierarchy (the top level of the root
 * graph for null). Each member is handed on, followed by the edges of its inEdges list
 * (VisibleNodeIterator); before a group, the edges at the group's members whose other end is not
 * handed on yet (NodeEdgeTask), step-wise as an {@link ExpanderWalk}. Each edge is handed on once.
 */
final class UpdateSweep extends ExpanderWalk {
    final GroupManager graph;
    private final Node2 root;
    /** The indices of the nodes handed on so far. */
    final BitSet visited = new BitSet();
    private final HashSet edges = new HashSet();

    /** Sweeps below the node; for null, the top level of the manager's root graph. */
    UpdateSweep(GroupManager graph, Node2 root) {
        this.graph = graph;
        this.root = root;
        // The walk starts with the lazy expansion task over the root's members.
        tasks.add(new LazyExpansionIterator(this));
    }

    static Node2 rootNode(UpdateSweep sweep) {
        return sweep.root;
    }

    void processNode(Node2 node) {
        // Marked when handed on, so visited reads true for the node from now on.
        visited.set(node.index());
        pending.add(node);
        tasks.add(new VisibleNodeIterator(this, node));
    }

    void processEdge(Edge2 edge) {
        // add returns false for an edge seen already, so an edge met from both of its ends is
        // handed on once.
        if (edges.add(edge)) {
            pending.add(edge);
        }
    }
}
