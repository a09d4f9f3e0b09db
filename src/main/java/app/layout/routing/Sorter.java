package app.layout.routing;

import app.reflect.EdgeList;
import app.reflect.NodeCursor2;
import layout.Graph2;

/**
 * Orders the nodes of a forest from the roots down: the trees in the order of their roots, each
 * node before its children and the children in edge order.
 */
class Sorter {

    /** The nodes below a node that no edge enters; nodes on a cycle that no root reaches are missing. */
    EdgeList sort(Graph2 g) {
        EdgeList order = new EdgeList();
        OrderRecorder recorder = new OrderRecorder(this, order);
        // Every node that no edge enters starts a walk, in node-cursor order. A graph where every
        // node has an incoming edge yields an empty list.
        for (NodeCursor2 nc = g.nodeCursor(); nc.ok(); nc.next()) {
            if (nc.node().inDegree() == 0) {
                recorder.walk(nc.node());
            }
        }
        return order;
    }
}
