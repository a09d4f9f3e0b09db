package app.flow;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * The ends of the flow of a graph's edges.
 */
public final class FlowEdges {
    private FlowEdges() {
    }

    /**
     * Returns, in graph order, the nodes where the flow ends (no outgoing edge) when sinks is
     * true, or where it starts (no incoming edge) when it is false.
     */
    public static EdgeList collectNodes(Attributes graph, boolean sinks) {
        EdgeList nodes = new EdgeList();
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Node2 n = nc.node();
            // A node without any edges counts as a source and as a sink alike.
            if ((sinks ? n.outDegree() : n.inDegree()) == 0) {
                nodes.add(n);
            }
        }
        return nodes;
    }
}
