package app.layout.routing;

import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.Graph2;

import java.util.ArrayDeque;

/**
 * Root and depth of an oriented tree (all edges point away from the root), for the classic tree
 * layouter.
 */
class Config {

    private final Node2 root;
    private final int depth;

    /**
     * The root is the node without incoming edges; depth counts the levels, so a single node gives
     * 1 and the empty graph 0.
     */
    Config(Graph2 graph) {
        // Takes the first node with no incoming edges in cursor order; any later one is never
        // looked at.
        Node2 top = null;
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            if (nc.node().inDegree() == 0) {
                top = nc.node();
                break;
            }
        }
        root = top;
        int levels = 0;
        if (top != null) {
            ArrayDeque level = new ArrayDeque();
            level.add(top);
            while (!level.isEmpty()) {
                levels++;
                ArrayDeque next = new ArrayDeque();
                while (!level.isEmpty()) {
                    // Each level is drained before the next starts, so levels counts the nodes on
                    // the longest root-to-leaf path: a root, two children and one grandchild give
                    // 3.
                    for (NodeCursor2 nc = ((Node2) level.poll()).successors(); nc.ok(); nc.next()) {
                        next.add(nc.node());
                    }
                }
                level = next;
            }
        }
        depth = levels;
    }

    Node2 getRoot() {
        return root;
    }

    int getDepth() {
        return depth;
    }

    /**
     * A leaf is judged by outgoing edges only, whatever its incoming edges.
     */
    boolean isTreeLeaf(Node2 node) {
        return node.outDegree() == 0;
    }
}
