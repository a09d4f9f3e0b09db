package app.diagram.layout;

import app.graph.hierarchy.GroupManager;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The paint order of a graph's nodes: each group before its members, so that the members show on
 * top of their group. Without a group manager it is the graph's own node order.
 */
final class RenderOrderBuilder {
    private final Graph2D graph;

    RenderOrderBuilder(Graph2D graph) {
        this.graph = graph;
    }

    ArrayList build() {
        ArrayList order = new ArrayList();
        GroupManager manager = GroupManager.managerOf(graph);
        if (manager == null) {
            for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
                order.add(nc.node());
            }
            return order;
        }
        // The walk starts at the graph's anchor node. The visitor must be set before the first
        // next(), or nothing is collected. The walker's visiting order becomes the paint order.
        GroupWalker walker = new GroupWalker(manager, manager.getAnchorNode(graph));
        walker.visitor = new RenderOrderCollector(this, order);
        while (walker.hasNext()) {
            walker.next();
        }
        return order;
    }

    /** Takes the graph's group nodes out of the node list, and returns them in list order. */
    static ArrayList takeGroups(Graph2D graph, ArrayList nodes) {
        ArrayList groups = new ArrayList();
        GroupManager manager = GroupManager.managerOf(graph);
        // The manager test sits in the loop condition. Without a manager the list stays whole and
        // the result is empty. Iterator.remove keeps the walk valid while removing.
        for (Iterator it = nodes.iterator(); manager != null && it.hasNext();) {
            Node2 node = (Node2) it.next();
            if (manager.isGroupNode(node)) {
                groups.add(node);
                it.remove();
            }
        }
        return groups;
    }
}
