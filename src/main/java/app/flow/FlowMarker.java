package app.flow;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks edges whose reversal leaves a graph without directed cycles: a depth-first search from
 * each unvisited node in graph order marks the edges that lead back to a node still on its path.
 * Self-loops are not marked; reversing them changes nothing.
 */
public final class FlowMarker {
    private FlowMarker() {
    }

    /**
     * Sets true in flags for each edge to reverse and returns how many there are.
     */
    public static int mark(Attributes graph, NodeMapping flags) {
        int n = graph.nodeCount();
        // 0 unvisited, 1 on the current path, 2 done
        byte[] state = new byte[n];
        int marked = 0;
        // Explicit stacks of path nodes and their edge cursors stand in for recursion, so long
        // paths do not overflow the call stack.
        List nodes = new ArrayList();
        List cursors = new ArrayList();
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            if (state[nc.node().index()] != 0) {
                continue;
            }
            state[nc.node().index()] = 1;
            nodes.add(nc.node());
            cursors.add(nc.node().outEdges());
            while (!nodes.isEmpty()) {
                int top = nodes.size() - 1;
                EdgeCursor2 ec = (EdgeCursor2) cursors.get(top);
                if (!ec.ok()) {
                    // A node is done once its cursor is used up, and leaves the path.
                    state[((Node2) nodes.remove(top)).index()] = 2;
                    cursors.remove(top);
                    continue;
                }
                Edge2 e = ec.edge();
                // Advanced before descending, so the node resumes at its next edge when the search
                // returns to it.
                ec.next();
                Node2 t = e.target();
                if (state[t.index()] == 0) {
                    state[t.index()] = 1;
                    nodes.add(t);
                    cursors.add(t.outEdges());
                } else if (state[t.index()] == 1 && !e.isSelfLoop()) {
                    flags.setBool(e, true);
                    marked++;
                }
            }
        }
        return marked;
    }
}
