package algo;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.ArrayList;

/**
 * Breadth-first search over a graph, edge directions ignored.
 */
public final class BreadthFirstSearch {
    private BreadthFirstSearch() {
    }

    /**
     * Searches from all start nodes at once and returns the nodes by their distance from the
     * nearest start node: list i holds the nodes at distance i. The distance of each reached node
     * is also written to layers; nodes the search does not reach are in no list.
     */
    public static EdgeList[] layers(Attributes graph, EdgeList starts, EdgeMap layers) {
        // A node is marked when it is first added to a layer, so it sits in exactly one layer, the
        // one for its smallest distance.
        boolean[] seen = new boolean[graph.nodeCount()];
        ArrayList result = new ArrayList();
        EdgeList current = new EdgeList();
        // Start nodes listed more than once are added once. All of them form layer 0; an empty
        // start list gives an empty result.
        for (NodeCursor2 c = starts.cursor(); c.ok(); c.next()) {
            if (!seen[c.node().index()]) {
                seen[c.node().index()] = true;
                current.add(c.node());
            }
        }
        while (!current.isEmpty()) {
            EdgeList next = new EdgeList();
            for (NodeCursor2 c = current.cursor(); c.ok(); c.next()) {
                Node2 n = c.node();
                // The current layer is added to result only after this loop, so result.size() is
                // its index.
                layers.setInt(n, result.size());
                for (NodeCursor2 m = n.neighborCursor(); m.ok(); m.next()) {
                    if (!seen[m.node().index()]) {
                        seen[m.node().index()] = true;
                        next.add(m.node());
                    }
                }
            }
            result.add(current);
            current = next;
        }
        return (EdgeList[]) result.toArray(new EdgeList[result.size()]);
    }
}
