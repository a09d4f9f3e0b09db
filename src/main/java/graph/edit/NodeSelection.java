/*
 * Takes nodes and edges out of a graph while remembering them, so they can be put back later. Each
 * removed edge is pushed onto the edges chain and each removed node onto the nodes list.
 * reinsertPending takes them back off those lists and reinserts whatever the graph does not
 * already contain. The restore and detach methods reinsert chosen items early and drop them from
 * the pending lists. The notifying flag, set through setSuppressed, picks the graph calls used.
 * When notifying, these are notifyRemoveEdge, removeNode, addNode and addEdge. When suppressed,
 * they are removeEdge, unlinkNode, reInsertNode and reInsertEdge. Two static helpers copy edges
 * with their endpoints into a graph, or strip them out again.
 */
package graph.edit;

import app.reflect.Attributes;
import app.reflect.Cursor;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.ListEntry;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

public class NodeSelection {
    private Attributes graph;
    /**
     * Edges taken out through this selection; restore and detach methods delete entries here once
     * an edge is back in the graph.
     */
    protected EdgeChain edges;
    /**
     * Nodes taken out through this selection; its entries are Node2 values, cast back on every
     * read.
     */
    protected EdgeList nodes;
    /**
     * True by default, so removals and reinsertions go through the graph's notifying calls unless
     * setSuppressed(true) is called.
     */
    private boolean notifying = true;

    public NodeSelection(Attributes graph) {
        this.graph = graph;
        this.edges = new EdgeChain();
        this.nodes = new EdgeList();
    }

    public void setSuppressed(boolean suppressed) {
        this.notifying = !suppressed;
    }

    public boolean isSuppressed() {
        return !this.notifying;
    }

    /**
     * Each removeNode also pushes and removes the node's incident edges, so the graph's edges end
     * up on the pending chain as well.
     */
    public void removeAllNodes() {
        NodeCursor2 cursor = this.graph.nodeCursor();

        do {
            if (!cursor.hasCurrent()) {
                return;
            }

            this.removeNode(cursor.node());
            cursor.next();
        } while (Flags.flag == 0);

    }

    public void removeAllEdges() {
        EdgeCursor2 cursor = this.graph.edgeCursor();

        do {
            if (!cursor.hasCurrent()) {
                return;
            }

            this.removeEdge(cursor.edge());
            cursor.next();
        } while (Flags.flag == 0);

    }

    /**
     * Removes every edge whose isLoop() is true, pushing each one so reinsertPending can restore
     * it.
     */
    public void removeMarkedEdges() {
        EdgeCursor2 cursor = this.graph.edgeCursor();

        do {
            if (!cursor.hasCurrent()) {
                return;
            }

            if (cursor.edge().isLoop()) {
                this.removeEdge(cursor.edge());
            }

            cursor.next();
        } while (Flags.flag == 0);

    }

    /**
     * Loops go first, then parallel edges, so afterwards each pair of distinct nodes is joined by
     * at most one edge.
     */
    public void clearMarked() {
        this.removeMarkedEdges();
        this.removeDuplicateEdges();
    }

    /**
     * Borrows an edge map from the graph, keyed by neighbour node, as scratch space. Example: node
     * A has edges e1 to B, e2 to B and e3 to C. e1 is recorded for B, e2 finds e1 already there
     * and is removed, and e3 is recorded for C. Edges in both directions count as parallel,
     * because other(node) ignores direction.
     */
    public void removeDuplicateEdges() {
        EdgeMap edgeMap = this.graph.edgeMap();
        NodeCursor2 nodeCursor = this.graph.nodeCursor();

        while(nodeCursor.hasCurrent()) {
            Node2 node = nodeCursor.node();
            EdgeCursor2 edgeCursor = node.edges();

            // the first edge to each neighbour is kept, further parallel edges are removed
            for(; edgeCursor.hasCurrent(); edgeCursor.next()) {
                Edge2 edge = edgeCursor.edge();
                Node2 neighbor = edge.other(node);
                Edge2 seen = (Edge2)edgeMap.get(neighbor);
                // An edge met again while it is still the one recorded for that neighbour is left
                // alone rather than removed as its own duplicate.
                if (seen != edge) {
                    if (seen == null) {
                        edgeMap.set(neighbor, edge);
                    } else {
                        this.removeEdge(edge);
                    }
                }

                if (Flags.flag != 0) {
                    break;
                }
            }

            // clear the marks of this node's neighbours again
            for(edgeCursor = node.edges(); edgeCursor.hasCurrent(); edgeCursor.next()) {
                Node2 neighbor = edgeCursor.edge().other(node);
                edgeMap.set(neighbor, null);
            }

            nodeCursor.next();
            if (Flags.flag != 0) {
                break;
            }
        }

        // The borrowed map is handed back to the graph once it is no longer needed.
        this.graph.releaseEdgeMap(edgeMap);
    }

    /**
     * Nodes go back before edges, so each edge's endpoints are in the graph again when the edge is
     * re-added.
     */
    public void reinsertPending() {
        this.reinsertPendingNodes();
        this.reinsertPendingEdges();
    }

    public void reinsertPendingNodes() {
        while(!this.nodes.isEmpty()) {
            Node2 node = this.nodes.removeLastNode();
            // Items already back in the graph are skipped, so an item reinserted by other means is
            // not added twice.
            if (!this.graph.containsNode(node)) {
                this.reinsertNode(node);
            }

            if (Flags.flag != 0) {
                return;
            }
        }

    }

    public void reinsertPendingEdges() {
        while(!this.edges.isEmpty()) {
            Edge2 edge = this.edges.removeLastEdge();
            if (!this.graph.containsEdge(edge)) {
                this.reinsertEdge(edge);
            }

            if (Flags.flag != 0) {
                return;
            }
        }

    }

    /**
     * Incoming, then outgoing, edges are pushed and removed before the node itself, so the pending
     * lists hold everything needed to rebuild the node's connections.
     */
    public void removeNode(Node2 node) {
        Edge2 edge;
        for(edge = node.firstInEdge(); edge != null; ) {
            Edge2 current = edge;
            // The next link is read before removal, because removing the edge unlinks it from the
            // node's edge list.
            edge = edge.nextInEdge();
            this.edges.push(current);
            if (this.notifying) {
                this.graph.notifyRemoveEdge(current);
            } else {
                this.graph.removeEdge(current);
            }

            if (Flags.flag != 0) {
                break;
            }
        }

        for(edge = node.firstOutEdge(); edge != null; ) {
            Edge2 current = edge;
            edge = edge.nextOutEdge();
            this.edges.push(current);
            if (this.notifying) {
                this.graph.notifyRemoveEdge(current);
            } else {
                this.graph.removeEdge(current);
            }

            if (Flags.flag != 0) {
                break;
            }
        }

        this.nodes.push(node);
        if (this.notifying) {
            this.graph.removeNode(node);
        } else {
            // With notifications suppressed, the node is unlinked instead of removed through
            // removeNode.
            this.graph.unlinkNode(node);
        }

    }

    public void removeEdge(Edge2 edge) {
        this.edges.push(edge);
        if (this.notifying) {
            this.graph.notifyRemoveEdge(edge);
        } else {
            this.graph.removeEdge(edge);
        }

    }

    public void removeEdges(EdgeChain edgeList) {
        ListEntry entry;
        for(entry = edgeList.first(); entry != null; entry = entry.getNext()) {
            this.removeEdge((Edge2)entry.getValue());
            if (Flags.flag != 0) {
                return;
            }
        }

    }

    public void removeNodes(EdgeList nodeList) {
        ListEntry entry;
        for(entry = nodeList.first(); entry != null; entry = entry.getNext()) {
            this.removeNode((Node2)entry.getValue());
            if (Flags.flag != 0) {
                return;
            }
        }

    }

    public void removeEdgeIterator(EdgeCursor2 cursor) {
        while(cursor.hasCurrent()) {
            this.removeEdge(cursor.edge());
            cursor.next();
            if (Flags.flag != 0) {
                return;
            }
        }

    }

    public void removeNodeIterator(NodeCursor2 cursor) {
        while(cursor.hasCurrent()) {
            this.removeNode(cursor.node());
            cursor.next();
            if (Flags.flag != 0) {
                return;
            }
        }

    }

    /**
     * Accepts a mixed cursor of nodes and edges. Any other element throws ClassCastException, and
     * elements already processed stay removed.
     */
    public void removeElements(Cursor cursor) {
        while(cursor.hasCurrent()) {
            Object element = cursor.getValue();
            if (element instanceof Node2) {
                this.removeNode((Node2)element);
            } else {
                if (!(element instanceof Edge2)) {
                    throw new ClassCastException("Node or Edge expected");
                }

                this.removeEdge((Edge2)element);
            }

            cursor.next();
            if (Flags.flag != 0) {
                return;
            }
        }

    }

    /**
     * Rewinds the cursor with first(), then adds each edge's missing endpoints before the edge
     * itself. Items already in the target are skipped, so repeating the call adds nothing new.
     */
    public static void addEdgesTo(Attributes target, EdgeCursor2 cursor) {
        cursor.first();

        while(cursor.hasCurrent()) {
            Edge2 edge = cursor.edge();
            if (!target.containsNode(edge.getSource())) {
                target.addNode(edge.getSource());
            }

            if (!target.containsNode(edge.getTarget())) {
                target.addNode(edge.getTarget());
            }

            if (!target.containsEdge(edge)) {
                target.addEdge(edge);
            }

            cursor.next();
            if (Flags.flag != 0) {
                break;
            }
        }

    }

    /**
     * Removes each listed edge from the target if present. It then removes either endpoint that
     * now has degree 0 and is still in the target. Example: for edge A-B, where A had no other
     * edges, A is removed and B stays if it keeps other edges.
     */
    public static void removeEdgesFrom(Attributes target, EdgeCursor2 cursor) {
        cursor.first();

        do {
            if (!cursor.hasCurrent()) {
                return;
            }

            Edge2 edge = cursor.edge();
            if (target.containsEdge(edge)) {
                target.notifyRemoveEdge(edge);
            }

            if (edge.getSource().degree() == 0 && target.containsNode(edge.getSource())) {
                target.removeNode(edge.getSource());
            }

            if (edge.getTarget().degree() == 0 && target.containsNode(edge.getTarget())) {
                target.removeNode(edge.getTarget());
            }

            cursor.next();
        } while (Flags.flag == 0);

    }

    public Attributes getGraph() {
        return this.graph;
    }

    /**
     * Mirrors the removal mode: addEdge when notifying, reInsertEdge when suppressed.
     */
    protected void reinsertEdge(Edge2 edge) {
        if (this.notifying) {
            this.graph.addEdge(edge);
        } else {
            this.graph.reInsertEdge(edge);
        }

    }

    /**
     * Puts the edge back only when it belongs to no graph, then forgets it so reinsertPending will
     * not process it.
     */
    public void detachEdge(Edge2 edge) {
        if (edge.getGraph() == null) {
            this.reinsertEdge(edge);
        }

        this.edges.remove(edge);
    }

    /**
     * Works in three passes. It reinserts the listed edges that belong to no graph, marks those in
     * a flag map, then drops the marked edges from the pending chain. Listed edges already in some
     * graph are neither reinserted nor dropped.
     */
    public void restoreEdges(EdgeChain edgeList) {
        EdgeChain restored = new EdgeChain();
        ListEntry entry = edgeList.first();

        Edge2 edge;
        while(entry != null) {
            edge = (Edge2)entry.getValue();
            if (edge.getGraph() == null) {
                this.reinsertEdge(edge);
                restored.add(edge);
            }

            entry = entry.getNext();
            if (Flags.flag != 0) {
                break;
            }
        }

        // The array is sized to the graph's edge capacity, so any edge of the graph has a slot in
        // the flag map.
        EdgeFlagMap restoredFlags = DataMapFactory.createFlagMap(new boolean[this.graph.edgeCapacity()]);

        ListEntry current;
        for(current = restored.first(); current != null; current = current.getNext()) {
            restoredFlags.setBool(current.getValue(), true);
            if (Flags.flag != 0) {
                break;
            }
        }

        current = this.edges.first();

        while(current != null) {
            edge = (Edge2)current.getValue();
            // Only edges now in this graph are looked up in the flags, so the lookup stays within
            // edges the graph owns.
            if (edge.getGraph() == this.graph && restoredFlags.getBool(edge)) {
                this.edges.removeEntry(current);
            }

            current = current.getNext();
            if (Flags.flag != 0) {
                break;
            }
        }

    }

    /**
     * Reinserts the listed nodes that belong to no graph and marks them in a node-indexed flag map
     * sized to the node capacity.
     */
    public void restoreNodes(EdgeList nodeList, boolean withEdges) {
        EdgeList restored = new EdgeList();
        ListEntry entry = nodeList.first();

        Node2 node;
        while(entry != null) {
            node = (Node2)entry.getValue();
            if (node.getGraph() == null) {
                this.reinsertNode(node);
                restored.add(node);
            }

            entry = entry.getNext();
            if (Flags.flag != 0) {
                break;
            }
        }

        EdgeMap restoredFlags = DataMapFactory.createEdgeMap(new boolean[this.graph.nodeCapacity()]);

        ListEntry current;
        for(current = restored.first(); current != null; current = current.getNext()) {
            restoredFlags.setBool(current.getValue(), true);
            if (Flags.flag != 0) {
                break;
            }
        }

        current = this.nodes.first();

        while(current != null) {
            // Every pending node now back in this graph is dropped, not only the ones restored by
            // this call.
            if (((Node2)current.getValue()).getGraph() == this.graph) {
                this.nodes.removeEntry(current);
            }

            current = current.getNext();
            if (Flags.flag != 0) {
                break;
            }
        }

        // A pending edge comes back when both endpoints are in the graph and at least one was
        // restored here. Example: if A was restored and B is present, edge A-B is reinserted,
        // while edge A-C stays pending if C is still removed.
        if (withEdges) {
            ListEntry edgeEntry = this.edges.first();

            while(edgeEntry != null) {
                Edge2 edge = (Edge2)edgeEntry.getValue();
                if (edge.getSource().getGraph() == this.graph && edge.getTarget().getGraph() == this.graph && (restoredFlags.getBool(edge.getTarget()) || restoredFlags.getBool(edge.getSource()))) {
                    this.edges.removeEntry(edgeEntry);
                    this.reinsertEdge(edge);
                }

                edgeEntry = edgeEntry.getNext();
                if (Flags.flag != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Reinserts the node if it belongs to no graph and removes it from the pending nodes. With
     * edges requested, it also reinserts each pending edge between this node and a node already in
     * the graph.
     */
    public void detachNode(Node2 node, boolean withEdges) {
        if (node.getGraph() == null) {
            this.reinsertNode(node);
        }

        this.nodes.remove(node);
        if (withEdges) {
            ListEntry entry = this.edges.first();

            while(entry != null) {
                Edge2 edge = (Edge2)entry.getValue();
                if (edge.getSource() == node && edge.getTarget().getGraph() == this.graph || edge.getTarget() == node && edge.getSource().getGraph() == this.graph) {
                    this.edges.removeEntry(entry);
                    this.reinsertEdge(edge);
                }

                entry = entry.getNext();
                if (Flags.flag != 0) {
                    break;
                }
            }
        }

    }

    /**
     * Mirrors the removal mode: addNode when notifying, reInsertNode when suppressed.
     */
    protected void reinsertNode(Node2 node) {
        if (this.notifying) {
            this.graph.addNode(node);
        } else {
            this.graph.reInsertNode(node);
        }

    }

    // Names other callers use for removeEdge, removeNode, detachEdge and reinsertPending.

    public void hide(Edge2 edge) {
        removeEdge(edge);
    }

    public void hide(Node2 node) {
        removeNode(node);
    }

    public void unhide(Edge2 edge) {
        detachEdge(edge);
    }

    public void unhideAll() {
        reinsertPending();
    }

    /**
     * Walks the nodes still pending reinsertion.
     */
    public NodeCursor2 getNodeIterator() {
        return this.nodes.cursor();
    }

    /**
     * Walks the edges still pending reinsertion.
     */
    public EdgeCursor2 getEdgeIterator() {
        return this.edges.cursor();
    }
}
