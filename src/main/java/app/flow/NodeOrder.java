package app.flow;

import app.reflect.Attributes;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * A topological order of a graph's nodes: each node comes after the sources of its incoming
 * edges. Nodes on a cycle, and those after them, follow in graph order.
 */
final class NodeOrder {
    private final EdgeList order = new EdgeList();

    private NodeOrder(Attributes graph) {
        int[] waiting = new int[graph.nodeCount()];
        boolean[] placed = new boolean[graph.nodeCount()];
        for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
            // Counts the incoming edges whose sources are not yet placed.
            waiting[nc.node().index()] = nc.node().inDegree();
        }
        for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
            // The first pass starts only from nodes with no incoming edges.
            if (waiting[nc.node().index()] == 0 && !placed[nc.node().index()]) {
                place(nc.node(), waiting, placed);
            }
        }
        // Nodes left over, those on cycles or behind them, are placed in graph order, each pulling
        // in the successors it makes ready.
        for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
            if (!placed[nc.node().index()]) {
                place(nc.node(), waiting, placed);
            }
        }
    }

    static NodeOrder of(Attributes graph) {
        return new NodeOrder(graph);
    }

    NodeCursor2 nodes() {
        return order.cursor();
    }

    /**
     * Places the node, then every successor whose incoming edges are all from placed nodes.
     */
    private void place(Node2 start, int[] waiting, boolean[] placed) {
        EdgeList ready = new EdgeList(start);
        placed[start.index()] = true;
        while (!ready.isEmpty()) {
            Node2 node = (Node2) ready.popValue();
            order.add(node);
            for (EdgeCursor2 ec = node.outEdges(); ec.ok(); ec.next()) {
                Node2 target = ec.edge().getTarget();
                // The count drops once for each incoming edge; the placed test keeps a node
                // reached after a second-pass start from being added twice.
                if (--waiting[target.index()] == 0 && !placed[target.index()]) {
                    placed[target.index()] = true;
                    ready.add(target);
                }
            }
        }
    }
}
