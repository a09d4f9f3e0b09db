package algo;

import app.reflect.Attributes;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.ArrayList;

/**
 * Connected components of a graph, edge directions ignored.
 */
public final class Connectivity {
    private Connectivity() {
    }

    /**
     * Returns one list per connected component, each holding its nodes in the order a search
     * from the component's first node in graph order reaches them.
     */
    public static EdgeList[] components(Attributes graph) {
        boolean[] seen = new boolean[graph.nodeCount()];
        ArrayList result = new ArrayList();
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Node2 start = nc.node();
            // A node reached from an earlier start already belongs to that start's component, so
            // every node is in exactly one list.
            if (seen[start.index()]) {
                continue;
            }
            EdgeList component = new EdgeList();
            seen[start.index()] = true;
            component.add(start);
            // The list grows while it is walked and serves as the queue. The loop ends when no new
            // node is reached.
            for (int i = 0; i < component.size(); i++) {
                Node2 n = (Node2) component.get(i);
                for (NodeCursor2 c = n.neighborCursor(); c.ok(); c.next()) {
                    if (!seen[c.node().index()]) {
                        seen[c.node().index()] = true;
                        component.add(c.node());
                    }
                }
            }
            result.add(component);
        }
        return (EdgeList[]) result.toArray(new EdgeList[result.size()]);
    }
}
