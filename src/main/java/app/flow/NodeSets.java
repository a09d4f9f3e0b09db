package app.flow;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets of nodes chosen by their adjacency.
 */
public final class NodeSets {
    private NodeSets() {
    }

    /**
     * Returns an independent set of the graph: nodes of which no two are joined by an edge, taken
     * greedily, the nodes of fewer edges first and in graph order among equals; every node left out
     * has a neighbour in the set.
     */
    public static EdgeList select(Attributes graph) {
        EdgeList order = new EdgeList(graph.nodeCursor());
        // Nodes of fewer edges come first, so low-degree nodes are picked before the neighbours
        // they would otherwise block.
        order.sort((a, b) -> Integer.compare(((Node2) a).degree(), ((Node2) b).degree()));
        Set blocked = new HashSet();
        EdgeList chosen = new EdgeList();
        for (NodeCursor2 nc = order.cursor(); nc.ok(); nc.next()) {
            Node2 n = nc.node();
            // add is false for a node already chosen or next to a chosen one, so such nodes are
            // passed over.
            if (blocked.add(n)) {
                chosen.add(n);
                for (NodeCursor2 nb = n.neighborCursor(); nb.ok(); nb.next()) {
                    // Blocking every neighbour keeps any two chosen nodes from being joined by an
                    // edge.
                    blocked.add(nb.node());
                }
            }
        }
        return chosen;
    }
}
