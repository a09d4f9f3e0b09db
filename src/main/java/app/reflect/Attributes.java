package app.reflect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Directed graph. Nodes and edges are kept in the order they came in, each kind in a chain linked
 * through Node3.parent and Node3.next; each edge also sits in one list of its source and one of
 * its target (see Node2). A removed node or edge leaves the graph (its getGraph is null) but keeps
 * its own links, so a cursor standing on it can step on and the element can be reinserted later.
 *
 * Node indices (Node2.index) and edge indices (Edge2.index) run from 0 to the count less one,
 * in chain order. A removal other than of the last element only marks them stale; the next read
 * renumbers the whole chain.
 *
 * Node maps and edge maps (IndexedSlot) store their values in a slot of each element's value
 * array. The graph hands out slot indices, reuses those of disposed maps, and grows an element's
 * array when a map reaches past its end.
 */
public class Attributes {
    /**
     * New elements get value arrays of 4 slots until more maps are handed out than that.
     */
    private static final int INITIAL_CAPACITY = 4;

    /**
     * Guard flags that other code reads; count is always 0, and counter stays 0 while nothing
     * raises it.
     */
    public static final int count = 0;
    /**
     * Nothing in this class writes it.
     */
    public static int counter;

    final Chain nodes = new Chain();
    final Chain edges = new Chain();

    /** Set when node indices are stale. */
    boolean indicesDirty;
    /** Set when edge indices are stale. */
    boolean pending;

    /** Length of the value arrays of new elements: one slot per map index handed out. */
    int capacity = INITIAL_CAPACITY;
    /** The maps in use, by slot index; null where an index is free. */
    private final ArrayList slots = new ArrayList();

    private final HashMap dataProviders = new HashMap();
    private final ArrayList listeners = new ArrayList();

    public Attributes() {
    }

    // --------------------------------------------------------------------------------------------
    // Creating nodes and edges
    // --------------------------------------------------------------------------------------------

    public Node2 createNode() {
        return new Node2(this);
    }

    /**
     * Creates an edge at the end of the source's and the target's lists.
     */
    public Edge2 createEdge(Node2 source, Node2 target) {
        // Null references place the edge at the end of both the source's and the target's lists.
        return new Edge2(this, source, null, target, null, 0, 0);
    }

    /**
     * Called by the Node2 constructor.
     */
    void insertNode(Node2 node) {
        // Bound before appending, so the value array has the current capacity.
        node.bind(this, capacity);
        nodes.append(node);
        // The new node is last in the chain, so count less one is its right index even while
        // earlier indices are stale.
        node.nodeIndex = nodes.count - 1;
        fire(GraphEvent.NODE_CREATED, node);
    }

    /**
     * Called by the Edge2 constructor. The edge goes into the source's list next to sourceRef and
     * into the target's list next to targetRef: after it for position 0, before it otherwise, and
     * at the end when the reference edge is null.
     */
    void initEdge(Edge2 edge, Node2 source, Edge2 sourceRef, Node2 target, Edge2 targetRef,
                  int sourcePos, int targetPos) {
        // The edge gets its ends and value array before it goes into the node lists.
        edge.init(this, source, target, capacity);
        source.insertOutEdge(edge, sourceRef, sourcePos);
        target.insertInEdge(edge, targetRef, targetPos);
        edges.append(edge);
        // Last in the chain, so this index holds even while earlier indices are stale.
        edge.edgeIndex = edges.count - 1;
        fire(GraphEvent.EDGE_CREATED, edge);
    }

    // --------------------------------------------------------------------------------------------
    // Removing and reinserting
    // --------------------------------------------------------------------------------------------

    /**
     * Removes the node and its edges, with events.
     */
    public void removeNode(Node2 node) {
        removeNode(node, true);
    }

    /**
     * Removes the node and its edges without events.
     */
    public void unlinkNode(Node2 node) {
        removeNode(node, false);
    }

    /**
     * Removes the edge with an event.
     */
    public void notifyRemoveEdge(Edge2 edge) {
        removeEdge(edge, true);
    }

    /**
     * Removes the edge without an event.
     */
    public void removeEdge(Edge2 edge) {
        removeEdge(edge, false);
    }

    /**
     * Removes every node, and with them every edge, with events.
     */
    public void clear() {
        // Each pass removes the current first node, so the loop ends once the chain is empty.
        while (nodes.first != null) {
            removeNode((Node2) nodes.first);
        }
    }

    /**
     * Puts a removed node back, at the end of the node chain, with an event.
     */
    public void addNode(Node2 node) {
        reinsertNode(node, true);
    }

    /**
     * Puts a removed node back without an event.
     */
    public void reInsertNode(Node2 node) {
        reinsertNode(node, false);
    }

    /**
     * Puts a removed edge back, at the end of the edge chain and of its end nodes' lists, with an
     * event. Both end nodes must be in this graph.
     */
    public void addEdge(Edge2 edge) {
        reinsertEdge(edge, true);
    }

    /**
     * Puts a removed edge back without an event.
     */
    public void reInsertEdge(Edge2 edge) {
        reinsertEdge(edge, false);
    }

    /**
     * Moves the edge onto new end nodes in place, without events; it goes to the end of their
     * lists.
     */
    public void changeEdge(Edge2 edge, Node2 source, Node2 target) {
        // Neither the edge chain nor the edge index changes, and listeners learn nothing of the
        // move.
        edge.source.unlinkOutEdge(edge);
        edge.target.unlinkInEdge(edge);
        edge.source = source;
        edge.target = target;
        source.appendOutEdge(edge);
        target.appendInEdge(edge);
    }

    /**
     * Turns the edge around in place, without events: source and target swap, and the edge moves
     * to the end of the new ends' lists.
     */
    public void reverseEdge(Edge2 edge) {
        // The old source is saved first, since edge.source is overwritten before the target takes
        // it.
        edge.source.unlinkOutEdge(edge);
        edge.target.unlinkInEdge(edge);
        Node2 source = edge.source;
        edge.source = edge.target;
        edge.target = source;
        edge.source.appendOutEdge(edge);
        edge.target.appendInEdge(edge);
    }

    // Names other callers use for the silent calls above.

    public void hideNode(Node2 node) {
        unlinkNode(node);
    }

    public void hideEdge(Edge2 edge) {
        removeEdge(edge);
    }

    public void unlinkEdge(Edge2 edge) {
        removeEdge(edge);
    }

    public void restoreNode(Node2 node) {
        reInsertNode(node);
    }

    public void restoreEdge(Edge2 edge) {
        reInsertEdge(edge);
    }

    /**
     * Removes the edge if it is in the graph and reinserts it otherwise, without events.
     */
    public void toggleEdge(Edge2 edge) {
        if (containsEdge(edge)) {
            removeEdge(edge);
        } else {
            reInsertEdge(edge);
        }
    }

    private void removeNode(Node2 node, boolean notify) {
        // Listeners see NODE_REMOVING, then one EDGE_REMOVED per edge, then NODE_REMOVED.
        if (notify) {
            fire(GraphEvent.NODE_REMOVING, node);
        }
        // Edges go before the node leaves. A self-loop leaves both lists through the out-list
        // pass, since removeEdge also unlinks it from the in-list.
        while (node.firstOutEdge != null) {
            removeEdge(node.firstOutEdge, notify);
        }
        while (node.firstInEdge != null) {
            removeEdge(node.firstInEdge, notify);
        }
        // OR-ing keeps a flag that earlier removals set. Removing the last node leaves the other
        // indices correct.
        indicesDirty |= nodes.unlink(node);
        // Cleared after unlinking, so containsNode is false for the removed node from here on.
        node.setGraphRef(null);
        if (notify) {
            fire(GraphEvent.NODE_REMOVED, node);
        }
    }

    private void removeEdge(Edge2 edge, boolean notify) {
        // The source holds the edge in its out-list and the target in its in-list (see Node2).
        edge.source.unlinkOutEdge(edge);
        edge.target.unlinkInEdge(edge);
        pending |= edges.unlink(edge);
        // Clearing the graph makes containsEdge false and toggleEdge reinsert the edge next time.
        edge.setGraph(null);
        if (notify) {
            fire(GraphEvent.EDGE_REMOVED, edge);
        }
    }

    private void reinsertNode(Node2 node, boolean notify) {
        // The node's edges are not put back here; each must be reinserted on its own.
        node.setGraphRef(this);
        nodes.append(node);
        // Appended last, so count less one is its right index.
        node.nodeIndex = nodes.count - 1;
        if (notify) {
            fire(GraphEvent.NODE_REINSERTED, node);
        }
    }

    private void reinsertEdge(Edge2 edge, boolean notify) {
        // Both end nodes must be in this graph; their lists take the edge at the end.
        edge.source.appendOutEdge(edge);
        edge.target.appendInEdge(edge);
        edge.setGraph(this);
        edges.append(edge);
        edge.edgeIndex = edges.count - 1;
        if (notify) {
            fire(GraphEvent.EDGE_REINSERTED, edge);
        }
    }

    // --------------------------------------------------------------------------------------------
    // Reading
    // --------------------------------------------------------------------------------------------

    public int nodeCount() {
        return nodes.count;
    }

    public int edgeCount() {
        return edges.count;
    }

    public boolean isEmpty() {
        // Only nodes are counted; edges always have end nodes in the graph.
        return nodes.count == 0;
    }

    public Node2 firstNode() {
        return (Node2) nodes.first;
    }

    public Edge2 firstEdge() {
        return (Edge2) edges.first;
    }

    public boolean containsNode(Node2 node) {
        return node.getGraph() == this;
    }

    public boolean containsEdge(Edge2 edge) {
        return edge.getGraph() == this;
    }

    public NodeCursor2 nodeCursor() {
        return new ElementCursor.Nodes(this);
    }

    public NodeCursor2 nodes() {
        return nodeCursor();
    }

    public EdgeCursor2 edgeCursor() {
        return new ElementCursor.Edges(this);
    }

    public EdgeCursor2 edges() {
        return edgeCursor();
    }

    /**
     * The nodes in chain order, so that position i holds the node whose index is i.
     */
    public Node2[] nodeArray() {
        return (Node2[]) nodes.toArray(new Node2[nodes.count]);
    }

    /**
     * The edges in chain order, so that position i holds the edge whose index is i.
     */
    public Edge2[] edgeArray() {
        return (Edge2[]) edges.toArray(new Edge2[edges.count]);
    }

    public int maxDegree() {
        int max = 0;
        for (Node3 n = nodes.first; n != null; n = n.next) {
            // An empty graph gives 0.
            max = Math.max(max, ((Node2) n).degree());
        }
        return max;
    }

    /**
     * Size of an array indexed by node index.
     */
    public int nodeCapacity() {
        // Equals the count, which bounds the node indices once they are renumbered.
        return nodes.count;
    }

    /**
     * Size of an array indexed by edge index.
     */
    public int edgeCapacity() {
        // Equals the count, which bounds the edge indices once they are renumbered.
        return edges.count;
    }

    void reindexNodes() {
        int i = 0;
        for (Node3 n = nodes.first; n != null; n = n.next) {
            ((Node2) n).nodeIndex = i++;
        }
        // Cleared only here, so a stale mark stays until this full pass runs.
        indicesDirty = false;
    }

    void refresh() {
        int i = 0;
        for (Node3 e = edges.first; e != null; e = e.next) {
            ((Edge2) e).edgeIndex = i++;
        }
        // Cleared only here, after every edge has been renumbered.
        pending = false;
    }

    // --------------------------------------------------------------------------------------------
    // Node maps and edge maps
    // --------------------------------------------------------------------------------------------

    public EdgeMap createNodeMap() {
        return newSlot("node map");
    }

    public void disposeNodeMap(EdgeMap map) {
        releaseSlot((IndexedSlot) map);
    }

    public EdgeFlagMap createEdgeFlagMap() {
        return newSlot("edge map");
    }

    public void disposeEdgeFlagMap(EdgeFlagMap map) {
        releaseSlot((IndexedSlot) map);
    }

    // Names other callers use for a node map (whose type is EdgeMap).

    public EdgeMap createEdgeMap() {
        return createNodeMap();
    }

    public void disposeEdgeMap(EdgeMap map) {
        disposeNodeMap(map);
    }

    public EdgeMap edgeMap() {
        return createNodeMap();
    }

    public void releaseEdgeMap(EdgeMap map) {
        disposeNodeMap(map);
    }

    private IndexedSlot newSlot(String name) {
        // The lowest free index is reused first, so indices stay compact after disposals.
        int index = slots.indexOf(null);
        if (index < 0) {
            index = slots.size();
            slots.add(null);
        }
        IndexedSlot slot = new IndexedSlot(index, name, this);
        slots.set(index, slot);
        if (index >= capacity) {
            // Capacity at least doubles: with capacity 4, index 4 makes it 8. Existing elements
            // keep shorter arrays until a map grows them through notifyOutOfRange.
            capacity = Math.max(index + 1, 2 * capacity);
        }
        return slot;
    }

    /**
     * Clears the map's values in the elements of the graph, so that a later map on the same index
     * starts empty. Elements removed at this time keep theirs.
     */
    private void releaseSlot(IndexedSlot slot) {
        // Only elements now in the chains are cleared; removed ones keep their values.
        nodes.clearSlot(slot.index);
        edges.clearSlot(slot.index);
        slots.set(slot.index, null);
    }

    /**
     * Called by a map whose slot lies past the end of the element's value array: grows the array
     * to the given capacity.
     */
    void notifyOutOfRange(Node3 element, int length, int capacity) {
        // The array never shrinks below the given length. For example, length 4 and capacity 8
        // give 8.
        element.values = Arrays.copyOf(element.values, Math.max(length, capacity));
    }

    // --------------------------------------------------------------------------------------------
    // Data providers
    // --------------------------------------------------------------------------------------------

    /**
     * Registers the provider under the key, in place of any earlier one.
     */
    public void addData(Object key, AttributeMap provider) {
        // One provider per key; a later call replaces the earlier provider.
        dataProviders.put(key, provider);
    }

    /**
     * Returns the provider registered under the key, or null.
     */
    public AttributeMap getData(Object key) {
        return (AttributeMap) dataProviders.get(key);
    }

    public void removeData(Object key) {
        dataProviders.remove(key);
    }

    // Names other callers use for the three methods above.

    public void setData(Object key, AttributeMap provider) {
        addData(key, provider);
    }

    public AttributeMap getDataProvider(Object key) {
        return getData(key);
    }

    public AttributeMap getAttributes(Object key) {
        return getData(key);
    }

    public AttributeMap getAttributeMap(Object key) {
        return getData(key);
    }

    public void removeDataProvider(Object key) {
        removeData(key);
    }

    public AttributeMap get(Object key) {
        return getData(key);
    }

    public void set(Object key, AttributeMap provider) {
        addData(key, provider);
    }

    public void remove(Object key) {
        removeData(key);
    }

    public Object[] getDataProviderKeys() {
        return dataProviders.keySet().toArray();
    }

    // --------------------------------------------------------------------------------------------
    // Listeners
    // --------------------------------------------------------------------------------------------

    public void addGraphListener(GraphListener2 listener) {
        listeners.add(listener);
    }

    public void removeGraphListener(GraphListener2 listener) {
        listeners.remove(listener);
    }

    /** The listeners, in the order they were added; a copy, so listeners may be removed meanwhile. */
    public java.util.Iterator getGraphListeners() {
        return new ArrayList(listeners).iterator();
    }

    /**
     * Sends the event to the listeners, in the order they were added. A listener added or removed
     * meanwhile takes effect from the next event.
     */
    protected void fireGraphEvent(GraphEvent event) {
        // A snapshot, so listeners added or removed during the loop do not affect this event.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((GraphListener2) all[i]).onGraphEvent(event);
        }
    }

    private void fire(int type, Object entity) {
        // No event object is built when nobody listens.
        if (!listeners.isEmpty()) {
            fireGraphEvent(new GraphEvent(this, type, entity));
        }
    }

    /**
     * A chain of graph elements, linked through Node3.parent (the previous one) and Node3.next.
     */
    static final class Chain {
        Node3 first;
        Node3 last;
        int count;

        void append(Node3 element) {
            // The element is linked after the current last and has no successor.
            element.setParent(last);
            element.setNext(null);
            if (last == null) {
                first = element;
            } else {
                last.setNext(element);
            }
            last = element;
            count++;
        }

        /**
         * Unlinks the element, which keeps its own links. Returns true when elements after it
         * move up, so that the indices of the chain are stale.
         */
        boolean unlink(Node3 element) {
            // With no previous element, the element was first, so the next one becomes first.
            if (element.parent == null) {
                first = element.next;
            } else {
                element.parent.next = element.next;
            }
            count--;
            // Removing the last element moves nothing up, so the indices stay valid.
            if (element.next == null) {
                last = element.parent;
                return false;
            }
            element.next.parent = element.parent;
            return true;
        }

        /**
         * The array must hold at least count elements.
         */
        Object[] toArray(Object[] array) {
            int i = 0;
            for (Node3 e = first; e != null; e = e.next) {
                array[i++] = e;
            }
            return array;
        }

        void clearSlot(int index) {
            for (Node3 e = first; e != null; e = e.next) {
                // Elements with shorter arrays never had a value in this slot.
                if (e.values.length > index) {
                    e.values[index] = null;
                }
            }
        }
    }
}
