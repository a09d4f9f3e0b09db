package app.diagram.layout;

import app.graph.hierarchy.GroupManager;
import app.reflect.Edge2;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A step-wise sweep over the members of a node of the group hierarchy (the top level of the root
 * graph for null). Each member is handed on, followed by the edges of its outEdgeCursor list
 * (VisibleNodeIterator); before a group, the edges at the group's members whose other end is not
 * handed on yet (NodeEdgeTask). The output is {@code pending}; the sweep pauses while it holds
 * something not yet taken. Open parts are kept on {@code tasks}, the last one goes on first. Each
 * edge is handed on once.
 */
final class UpdateSweep implements Iterator {
    final GroupManager graph;
    private final Node2 root;
    final ArrayList tasks = new ArrayList();
    final ArrayList pending = new ArrayList();
    /** The indices of the nodes handed on so far. */
    final BitSet visited = new BitSet();
    private final HashSet edges = new HashSet();

    /** Sweeps below the node; for null, the top level of the manager's root graph. */
    UpdateSweep(GroupManager graph, Node2 root) {
        this.graph = graph;
        this.root = root;
        tasks.add(new LazyExpansionIterator(this));
    }

    static Node2 rootNode(UpdateSweep sweep) {
        return sweep.root;
    }

    void processNode(Node2 node) {
        visited.set(node.index());
        pending.add(node);
        tasks.add(new VisibleNodeIterator(this, node));
    }

    void processEdge(Edge2 edge) {
        if (edges.add(edge)) {
            pending.add(edge);
        }
    }

    public boolean hasNext() {
        while (pending.isEmpty() && !tasks.isEmpty()) {
            int top = tasks.size() - 1;
            if (((Expander) tasks.get(top)).advance()) {
                tasks.remove(top);
            }
        }
        return !pending.isEmpty();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return pending.remove(0);
    }
}
