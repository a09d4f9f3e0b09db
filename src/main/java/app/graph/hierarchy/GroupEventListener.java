/*
 * Translates low-level graph events into GroupEvents on the manager and keeps the manager's node
 * map, parent map and node pool in step as nodes are created, reinserted and removed. onGraphEvent
 * dispatches on the event type and does the bookkeeping for that type. Batch and insert types and
 * NODE_REMOVING each fire a matching GroupEvent, while NODE_REMOVED only does bookkeeping. Type 11
 * hands the moved nodes to regroupMovedNodes, which re-hangs each node's tree entry under a new
 * root and reports the move as SUBGRAPH_MOVED. The manager passed in is the only shared state, and
 * every read and write goes through it.
 */
package app.graph.hierarchy;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.GraphEvent;
import app.reflect.GraphListener2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

class GroupEventListener implements GraphListener2 {
    private final GroupManager manager;

    GroupEventListener(final GroupManager manager) {
        this.manager = manager;
    }

    /**
     * With GroupManager.flag at 0, each case ends after its own work, and event types not listed
     * here are ignored.
     */
    public void onGraphEvent(final GraphEvent e) {
        final int flag = GroupManager.flag;
        // the cases only fall through into each other while GroupManager.flag is set
        switch(e.getType()) {
            // Event types 12 and 13 are passed on as batch begin and batch end markers, with no
            // graph and no entity.
            case 12:
                manager.fire(new GroupEvent(manager, GroupEvent.BATCH_BEGIN, null, null));
                if (flag == 0) {
                    return;
                }
            case 13:
                manager.fire(new GroupEvent(manager, GroupEvent.BATCH_END, null, null));
                if (flag == 0) {
                    return;
                }
            // Before a node goes, a group node's children are moved up to the group's own parent
            // so they are not left under it, and the node then stops being a group. A node sitting
            // in a group is moved to its graph's anchor node. Its subtree is then dropped from the
            // graph's edge-node reference.
            case GraphEvent.NODE_REMOVING:
                Node2 baseOrder = (Node2)e.getEntity();
                if (manager.isGroupNode(baseOrder)) {
                    manager.setParentNode(new EdgeList(manager.getChildren(baseOrder)), manager.getParentNode(baseOrder));
                    manager.convertToNormalNode(baseOrder);
                }
               
                Node2 parent = manager.getParentNode(baseOrder);
                if (manager.isGroupNode(parent)) {
                    manager.setParentNode(new EdgeList(baseOrder), manager.getAnchorNode(e.getGraph()));
                }
                
                GroupManager.edgeNodeRefOf(manager, e.getGraph()).removeSubtree((Node2)e.getEntity());
               
                manager.fire(new GroupEvent(manager, GroupEvent.NODE_REMOVED, e.getGraph(), e.getEntity()));
                if (flag == 0) {
                    return;
                }
            // The pool node that stood for the removed node is looked up before the mapping is
            // removed, then returned to the pool.
            case GraphEvent.NODE_REMOVED:
                Node2 left2 = (Node2)e.getEntity();
                Node2 right2 = (Node2) GroupManager.getNodeMap(manager).get(left2);
                GroupManager.getNodePool(manager).release(right2);
                GroupManager.getNodeMap(manager).remove(left2);
                if (flag == 0) {
                    return;
                }
            // Each new or reinserted node gets a pool node mapped both ways: the node map goes
            // from graph node to pool node, and the parent map goes back, which GroupEdgeCursor
            // reads to turn edges into returned nodes. The pool node is then assigned to the node
            // standing for the event's graph.
            case GraphEvent.NODE_CREATED:
            case GraphEvent.NODE_REINSERTED:
                Node2 left1 = (Node2)e.getEntity();
                Attributes right1 = e.getGraph();
                Node2 intersectedEndBox = (Node2) GroupManager.getGraphNodeMap(manager).get(right1);
                Node2 end1 = GroupManager.getNodePool(manager).acquire();
                GroupManager.getNodeMap(manager).put(left1, end1);
                GroupManager.getParentMap(manager).put(end1, left1);
                GroupManager.getNodePool(manager).assign(end1, intersectedEndBox);
               
                manager.fire(new GroupEvent(manager, GroupEvent.NODE_INSERTED, e.getGraph(), e.getEntity()));
                if (flag == 0) {
                    return;
                }
            case 11:
                regroupMovedNodes(e);
                break;
            default:
                return;
        }

    }

    /**
     * The event entity is taken as the list of moved nodes, and an empty list does nothing and
     * fires nothing. The anchors of the first node's graph and of the event's graph decide where
     * the nodes go.
     */
    private void regroupMovedNodes(final GraphEvent e) {
        final int flag = GroupManager.flag;
        Edge2 e2;
        Node2 sourceNode;
        Node2 edgeSource;
        EdgeList copy;
        Node2 pc;
        Node2 parentGroup;
        NodeCursor2 i;
        Node2 node2;
        final EdgeList newEdges = (EdgeList) e.getEntity();
        if(newEdges.size() > 0) {
            Attributes firstGraph = newEdges.firstNode().getGraph();
            Attributes graph = e.getGraph();
            sourceNode = manager.getAnchorNode(firstGraph);
            edgeSource = manager.getAnchorNode(graph);
            if (manager.connects(edgeSource, sourceNode)) {
                parentGroup = GroupManager.rootOf(manager, sourceNode);
                // A copy of the list is walked, and the same copy is sent as the event's entity.
                copy = GroupManager.copyEdges(manager, newEdges);
                i = copy.cursor();
                // With flag at 0 the loop visits every node, fires once with the graph of the
                // first anchor's root and returns, so the pass below is skipped.
                while (true) {
                    if (i.valid()) {
                        node2 = i.node();
                        pc = GroupManager.rootOf(manager, node2);
                        Edge2 ce2 = pc.firstOutEdge();
                        // This pass counts only nodes with an inner graph as visible; the second
                        // pass also counts group nodes.
                        boolean checkVisibility = manager.hasInnerGraph(node2);

                        GroupManager.moveEdge(manager, pc, parentGroup, ce2, checkVisibility);
                        i.step();
                        if (flag == 0) {
                            continue;
                        }
                        break;
                    }
                    manager.fire(new GroupEvent(manager, GroupEvent.SUBGRAPH_MOVED, GroupManager.graphOf(manager, parentGroup), copy));
                    if (flag == 0) {
                        return;
                    }
                    break;
                }
            }

            // Reached when the event graph's anchor does not connect to the first graph's anchor.
            // Nodes then go under the root of that anchor's parent, and the event names the
            // event's own graph.
            parentGroup = GroupManager.rootOf(manager, manager.getParentNode(edgeSource));
            copy = GroupManager.copyEdges(manager, newEdges);
            for (i = copy.cursor(); i.valid(); i.step()) {
                node2 = i.node();
                pc = GroupManager.rootOf(manager, node2);
                e2 = pc.firstOutEdge();
                if (flag != 0) {
                    break;
                }
                boolean checkVisibility = manager.hasInnerGraph(node2) || manager.isGroupNode(node2);

                GroupManager.moveEdge(manager, pc, parentGroup, e2, checkVisibility);
            }

            manager.fire(new GroupEvent(manager, GroupEvent.SUBGRAPH_MOVED, graph, copy));
        }
    }

   
}
