package app.graph.hierarchy;

import app.diagram.layout.Graph2D;
import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.GraphFactory;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The group hierarchy over a root graph. A node is a normal node, a group node (its children stay
 * in its own graph) or a folder node (its children are the nodes of its inner graph). The nesting
 * is kept as a tree graph: each node of every managed graph has a tree node, and each graph has
 * the tree node of its anchor (the folder that holds it; the tree root for the root graph).
 *
 * An edge whose ends sit in different graphs is an inter-edge: it lives in the deepest graph that
 * holds both ends, between the nodes that stand for them there, and its {@link InterEdgeData}
 * keeps the real ends. Folding a group moves its members into a new inner graph; unfolding moves
 * them back. Nodes created in or removed from a managed graph are taken into the tree by the
 * manager's {@link GroupEventListener}.
 */
public class GroupManager {
    /** Always-false guard flags read by the package's inner parts. */
    public static final int flag = 0;
    public static final int flowGuard = 0;

    /** The manager of each managed graph (held weakly; each graph's listener holds its manager). */
    private static final Map managers = new WeakHashMap();

    private final Attributes rootGraph;
    /** The hierarchy tree: an edge runs from each child's tree node to its parent's tree node. */
    private final Attributes tree = new Attributes();
    /**
     * The tree node of the root graph; it never gets an out-edge, which is how getParentNode finds
     * the top.
     */
    private final Node2 treeRoot;
    /** Real node to tree node. */
    private final HashMap treeNodes = new HashMap();
    /** Tree node to real node. */
    private final HashMap realNodes = new HashMap();
    /** Managed graph to the tree node of its anchor. */
    private final HashMap graphNodes = new LinkedHashMap();
    /** Managed graph to its anchor reference. */
    private final HashMap graphRefs = new HashMap();
    /** Folder node to its inner graph. */
    private final HashMap innerGraphs = new HashMap();
    /**
     * Group nodes only; a folder is kept in innerGraphs instead, and the state changes here move a
     * node from one to the other.
     */
    private final HashSet groupNodes = new HashSet();
    /** Inter-edge to its data. */
    private final HashMap interEdges = new HashMap();
    /**
     * A list, so a listener added twice is called twice, and one remove drops only one copy.
     */
    private final ArrayList listeners = new ArrayList();
    private final NodePool pool = new NodePool();
    private GraphFactory graphFactory;
    private InterEdgeConfigurator interEdgeConfigurator;
    private final GroupEventListener graphListener;
    /**
     * Bumped by NodePool on every change to the tree; read through modCountOf.
     */
    private int modCount;

    public GroupManager(Attributes rootGraph) {
        this.rootGraph = rootGraph;
        // The tree root has to exist before manage hangs the root graph's nodes under it.
        this.treeRoot = tree.createNode();
        // Built before manage, which registers it on the root graph.
        this.graphListener = new GroupEventListener(this);
        manage(rootGraph, treeRoot, null);
    }

    // ---------------------------------------------------------------------------------------------
    // Accessors the inner parts use
    // ---------------------------------------------------------------------------------------------

    static Map getNodeMap(GroupManager manager) {
        return manager.treeNodes;
    }

    static Map getParentMap(GroupManager manager) {
        return manager.realNodes;
    }

    static Map getGraphNodeMap(GroupManager manager) {
        return manager.graphNodes;
    }

    static NodePool getNodePool(GroupManager manager) {
        return manager.pool;
    }

    static int modCountOf(GroupManager manager) {
        return manager.modCount;
    }

    static EdgeNodeRef edgeNodeRefOf(GroupManager manager, Attributes graph) {
        return (EdgeNodeRef) manager.graphRefs.get(graph);
    }

    static Ref interEdgeRefOf(GroupManager manager, Edge2 edge) {
        return (Ref) manager.interEdges.get(edge);
    }

    /** The tree node of the node; the tree root for null. */
    static Node2 rootOf(GroupManager manager, Node2 node) {
        // Null for a node the manager has given no tree node.
        return node == null ? manager.treeRoot : (Node2) manager.treeNodes.get(node);
    }

    /** The graph whose top-level nodes are the children of the tree node. */
    static Attributes graphOf(GroupManager manager, Node2 treeNode) {
        Node2 node = (Node2) manager.realNodes.get(treeNode);
        // A folder's children live in its inner graph; a group's children live in the group's own
        // graph.
        return node == null ? manager.rootGraph : manager.getInnerGraph(node) != null
                ? manager.getInnerGraph(node) : node.getGraph();
    }

    static EdgeList copyEdges(GroupManager manager, EdgeList nodes) {
        return new EdgeList(nodes);
    }

    /** Hangs the tree node under a new parent tree node. */
    static void moveEdge(GroupManager manager, Node2 treeNode, Node2 parent, Edge2 treeEdge,
                         boolean visible) {
        // assign drops any earlier parent edge of the tree node before making the new one.
        manager.pool.assign(treeNode, parent);
    }

    /** The manager of a managed graph, or null. */
    public static GroupManager managerOf(Attributes graph) {
        WeakReference ref = (WeakReference) managers.get(graph);
        // Also null once the manager has been collected, since only a weak reference is kept.
        return ref == null ? null : (GroupManager) ref.get();
    }

    // ---------------------------------------------------------------------------------------------
    // Reading the hierarchy
    // ---------------------------------------------------------------------------------------------

    public Attributes getRootGraph() {
        return rootGraph;
    }

    public boolean isGroupNode(Node2 node) {
        return groupNodes.contains(node);
    }

    public boolean isFolderNode(Node2 node) {
        return innerGraphs.containsKey(node);
    }

    public boolean isNormalNode(Node2 node) {
        return !isGroupNode(node) && !isFolderNode(node);
    }

    public boolean hasInnerGraph(Node2 node) {
        return innerGraphs.containsKey(node);
    }

    public Attributes getInnerGraph(Node2 node) {
        return (Attributes) innerGraphs.get(node);
    }

    /** The folder node that holds the graph; null for the root graph. */
    public Node2 getAnchorNode(Attributes graph) {
        EdgeNodeRef ref = edgeNodeRefOf(this, graph);
        // Null both for the root graph (its anchor is null) and for a graph this manager does not
        // hold.
        return ref == null ? null : ref.getAnchor();
    }

    public Attributes getParentGraph(Attributes graph) {
        Node2 anchor = getAnchorNode(graph);
        return anchor == null ? null : anchor.getGraph();
    }

    /** The group or folder the node belongs to; null at the top of the root graph. */
    public Node2 getParentNode(Node2 node) {
        // A tree node has at most one out-edge, its parent link, because assign removes the old
        // one first.
        Edge2 treeEdge = rootOf(this, node).firstOutEdge();
        // The tree root has no real node, so a node at the top of the root graph gets null.
        return treeEdge == null ? null : (Node2) realNodes.get(treeEdge.getTarget());
    }

    /** The children of the group or folder; the top-level nodes of the root graph for null. */
    public NodeCursor2 getChildren(Node2 node) {
        return new ChildCursor(this, rootOf(this, node));
    }

    /** The children of the node, as getChildren gives them. */
    public Iterator getChildNodes(Node2 node) {
        return new EdgeList(getChildren(node)).iterator();
    }

    public boolean isAncestor(Node2 ancestor, Node2 node) {
        // Starts at the parent, so a node is never its own ancestor; connects adds that case.
        for (Node2 p = getParentNode(node); p != null; p = getParentNode(p)) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Whether the first node (null for the root) is the second node or one of its ancestors. */
    boolean connects(Node2 ancestor, Node2 node) {
        return ancestor == null || ancestor == node || isAncestor(ancestor, node);
    }

    /**
     * The tree path from the root graph down to the node's parent; for a graph, down to the folder
     * that holds it.
     */
    public Object[] getPath(Object nodeOrGraph) {
        return buildPath(nodeOrGraph, false);
    }

    /**
     * The tree path from the root graph down to the node, or without inclusive, to its parent.
     * A graph stands for the folder that holds it.
     */
    public Object[] buildPath(Object nodeOrGraph, boolean inclusive) {
        // For a graph the anchor folder stands in, so the root graph gives a path holding only the
        // root graph.
        Node2 node = nodeOrGraph instanceof Node2
                ? (inclusive ? (Node2) nodeOrGraph : getParentNode((Node2) nodeOrGraph))
                : getAnchorNode((Attributes) nodeOrGraph);
        ArrayList path = new ArrayList();
        for (; node != null; node = getParentNode(node)) {
            path.add(0, node);
        }
        // The root graph always heads the path; a top-level node without inclusive gives a
        // one-element path.
        path.add(0, rootGraph);
        return path.toArray();
    }

    /** Visits the root graph, then the inner graphs in the order they were made. */
    public void visitGraphs(NodeVisitor2 visitor) {
        // Copied first so the visitor may add or drop inner graphs. The LinkedHashMap keeps the
        // order in which graphs were managed; a graph managed again goes to the end.
        Object[] graphs = graphNodes.keySet().toArray();
        for (int i = 0; i < graphs.length; i++) {
            visitor.visit((Attributes) graphs[i]);
        }
    }

    public boolean isInterEdge(Edge2 edge) {
        return interEdges.containsKey(edge);
    }

    public InterEdgeData getInterEdgeData(Edge2 edge) {
        return (InterEdgeData) interEdges.get(edge);
    }

    public Node2 getRealSource(Edge2 edge) {
        Ref ref = interEdgeRefOf(this, edge);
        // An edge with no recorded real ends reports its own graph ends.
        return ref == null ? edge.getSource() : ref.getSourceNode();
    }

    public Node2 getRealTarget(Edge2 edge) {
        Ref ref = interEdgeRefOf(this, edge);
        return ref == null ? edge.getTarget() : ref.getTargetNode();
    }

    /** Visits the node, then its descendants, depth first; folders are entered. */
    public void preTraverse(Node2 node, NodeVisitor visitor) {
        visitor.visitNode(node);
        // Recursion as deep as the nesting, so very deep hierarchies use a lot of stack.
        for (NodeCursor2 children = getChildren(node); children.ok(); children.next()) {
            preTraverse(children.node(), visitor);
        }
    }

    /**
     * The descendants of the node (of the root graph's top level for null), each after its own
     * children, last child first; a folder's children are not entered.
     */
    public Iterator postTraversal(Node2 node) {
        return new GroupEdgeCursor(this, rootOf(this, node));
    }

    // ---------------------------------------------------------------------------------------------
    // Changing the hierarchy
    // ---------------------------------------------------------------------------------------------

    public Node2 createGroupNode(Attributes graph) {
        // The node exists before STATE_CHANGING fires, so listeners see it still as a normal node.
        Node2 group = graph.createNode();
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGING, null, group));
        groupNodes.add(group);
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGED, null, group));
        return group;
    }

    /** Turns a group or folder node into a normal node; a folder's inner graph is released. */
    public void convertToNormalNode(Node2 node) {
        // A normal node fires no events.
        if (isNormalNode(node)) {
            return;
        }
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGING, null, node));
        groupNodes.remove(node);
        if (hasInnerGraph(node)) {
            // releaseInnerGraph also drops the tree nodes of the inner graph's nodes.
            releaseInnerGraph(node);
        }
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGED, null, node));
    }

    /**
     * Puts the nodes under the group node of their own graph; a null parent puts them at the top
     * level of their graph.
     */
    public void setParentNode(EdgeList nodes, Node2 parent) {
        for (NodeCursor2 nc = nodes.cursor(); nc.ok(); nc.next()) {
            Node2 node = nc.node();
            Node2 oldParent = getParentNode(node);
            // The old parent reported is the node's graph when it sat at the top of its graph or
            // under a folder of another graph; otherwise it is the old group.
            Object from = oldParent == null || oldParent.getGraph() != node.getGraph()
                    ? node.getGraph() : (Object) oldParent;
            // A null parent hangs the node under its graph's anchor tree node, that is, at the top
            // of its own graph.
            pool.assign(rootOf(this, node), parent != null ? rootOf(this, parent)
                    : (Node2) graphNodes.get(node.getGraph()));
            // One event per node, each with a one-node list.
            fire(new GroupEvent(this, GroupEvent.PARENT_CHANGED, from, new EdgeList(node)));
        }
    }

    /**
     * Folds the group into a folder node: its members move into a new inner graph, with the edges
     * among them. Edges between a member and an outside node become inter-edges at the folder.
     */
    public void closeGroup(Node2 group) {
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGING, null, group));
        Attributes graph = group.getGraph();
        EdgeList members = new EdgeList();
        // All members are collected while the group still holds them, before anything moves.
        for (NodeCursor2 children = getChildren(group); children.ok(); children.next()) {
            preTraverse(children.node(), new NodeCollector(this, members));
        }
        // Linked, so each edge is placed once, in the order found, even when both its ends are
        // members.
        LinkedHashMap edges = new LinkedHashMap();
        for (NodeCursor2 nc = members.cursor(); nc.ok(); nc.next()) {
            // Members already inside nested folders stay in those inner graphs; only nodes of the
            // group's graph move.
            if (nc.node().getGraph() == graph) {
                collectEdges(nc.node(), edges);
            }
        }
        Attributes inner = createGraph(graph);
        groupNodes.remove(group);
        innerGraphs.put(group, inner);
        // The inner graph gets the group's own tree node, so the members' tree links need no
        // change.
        manage(inner, rootOf(this, group), group);
        for (NodeCursor2 nc = members.cursor(); nc.ok(); nc.next()) {
            if (nc.node().getGraph() == graph) {
                moveNode(nc.node(), graph, inner);
            }
        }
        // Edges are placed after all the moves, once every member is in its final graph.
        placeEdges(edges);
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGED, null, group));
    }

    /**
     * Unfolds the folder into a group node: the nodes of its inner graph move back into its own
     * graph, and its inter-edges go back to the nodes they really join where these are now seen.
     */
    public void openFolder(Node2 folder) {
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGING, null, folder));
        Attributes graph = folder.getGraph();
        Attributes inner = getInnerGraph(folder);
        LinkedHashMap edges = new LinkedHashMap();
        // The folder's own edges are collected too, since they may be inter-edges to nodes that
        // are shown again.
        collectEdges(folder, edges);
        for (EdgeCursor2 ec = inner.edges(); ec.ok(); ec.next()) {
            edges.put(ec.edge(), inner);
        }
        // Unmanaged before the moves, so getParentGraph no longer sees the inner graph while edges
        // are placed.
        unmanage(inner);
        innerGraphs.remove(folder);
        groupNodes.add(folder);
        // An array taken before the loop, because moveNode takes nodes out of the inner graph.
        Node2[] members = inner.nodeArray();
        for (int i = 0; i < members.length; i++) {
            moveNode(members[i], inner, graph);
        }
        placeEdges(edges);
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGED, null, folder));
    }

    /** Forgets the folder's inner graph; the folder node becomes a normal node. */
    public void releaseInnerGraph(Node2 folder) {
        // Does nothing for a node without an inner graph.
        Attributes inner = (Attributes) innerGraphs.remove(folder);
        if (inner != null) {
            unmanage(inner);
            for (NodeCursor2 nc = inner.nodes(); nc.ok(); nc.next()) {
                // Only the inner graph's own nodes lose their tree nodes; nodes in folders nested
                // inside keep theirs.
                pool.release((Node2) treeNodes.remove(nc.node()));
            }
        }
    }

    public void addHierarchyListener(GraphEventListener listener) {
        listeners.add(listener);
    }

    public void removeHierarchyListener(GraphEventListener listener) {
        listeners.remove(listener);
    }

    /** Sends the event to the hierarchy listeners, in the order they were added. */
    public void fire(GroupEvent event) {
        // Copied so a listener may add or remove listeners while it is being called.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((GraphEventListener) all[i]).handleEvent(event);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    private void manage(Attributes graph, Node2 treeNode, Node2 anchor) {
        graphNodes.put(graph, treeNode);
        graphRefs.put(graph, new EdgeNodeRef(this, graph, anchor));
        // Every managed graph maps to this manager, so managerOf works for inner graphs too.
        managers.put(graph, new WeakReference(this));
        graph.addGraphListener(graphListener);
        for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
            // Nodes that already have a tree node, such as members moved in from another graph,
            // keep their place.
            if (!treeNodes.containsKey(nc.node())) {
                Node2 child = pool.acquire();
                treeNodes.put(nc.node(), child);
                realNodes.put(child, nc.node());
                // New tree nodes hang directly under the graph's anchor, at the top level.
                pool.assign(child, treeNode);
            }
        }
    }

    private void unmanage(Attributes graph) {
        // The tree nodes of the graph's nodes are kept; only the graph's own entries go.
        graph.removeGraphListener(graphListener);
        graphNodes.remove(graph);
        graphRefs.remove(graph);
        managers.remove(graph);
    }

    /** A new empty graph of the kind of the given one, for a folder's inner graph. */
    protected Attributes createGraph(Attributes parent) {
        // A factory, when set, takes priority over copying the default realizers.
        if (graphFactory != null) {
            return graphFactory.newAttributes(parent);
        }
        if (parent instanceof Graph2D) {
            Graph2D graph = new Graph2D();
            graph.setDefaultNodeRealizer(((Graph2D) parent).getDefaultNodeRealizer());
            graph.setDefaultEdgeRealizer(((Graph2D) parent).getDefaultEdgeRealizer());
            return graph;
        }
        return new Attributes();
    }

    private void collectEdges(Node2 node, Map edges) {
        for (EdgeCursor2 ec = node.edges(); ec.ok(); ec.next()) {
            // A second put for the same edge only replaces its graph; the edge keeps its first
            // place in a LinkedHashMap.
            edges.put(ec.edge(), node.getGraph());
        }
    }

    /** Moves the node, without its edges, from one graph into another, realizer and all. */
    private void moveNode(Node2 node, Attributes from, Attributes to) {
        from.unlinkNode(node);
        to.reInsertNode(node);
        // The realizer is carried over only when both graphs are Graph2D.
        if (from instanceof Graph2D && to instanceof Graph2D) {
            ((Graph2D) to).setRealizer(node, ((Graph2D) from).getRealizer(node));
        }
    }

    /**
     * Puts each edge (mapped to the graph it came from) into the deepest graph that holds both its
     * real ends, between the nodes that stand for them there.
     */
    private void placeEdges(Map edges) {
        for (Iterator it = edges.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            Edge2 edge = (Edge2) entry.getKey();
            Attributes from = (Attributes) entry.getValue();
            Node2 source = getRealSource(edge);
            Node2 target = getRealTarget(edge);
            Attributes graph = getNearestCommonAncestor(source.getGraph(), target.getGraph());
            Node2 s = getRepresentative(source, graph);
            Node2 t = getRepresentative(target, graph);
            // When both ends sit in the chosen graph itself, the edge becomes a normal edge again.
            if (s == source && t == target) {
                interEdges.remove(edge);
            } else if (!interEdges.containsKey(edge)) {
                interEdges.put(edge, new Ref(source, target));
            }
            // Taken out of any other graph first; a removed edge (graph null) is simply inserted
            // again.
            if (edge.getGraph() != null && edge.getGraph() != graph) {
                edge.getGraph().removeEdge(edge);
            }
            if (edge.getGraph() == null) {
                graph.reInsertEdge(edge);
            }
            if (edge.getSource() != s || edge.getTarget() != t) {
                graph.changeEdge(edge, s, t);
            }
            // For a removed edge from is null, so no realizer is copied.
            if (from != graph && from instanceof Graph2D && graph instanceof Graph2D) {
                ((Graph2D) graph).setRealizer(edge, ((Graph2D) from).getRealizer(edge));
            }
        }
    }

    /** The deepest managed graph that is the first graph or holds it, and the same for the second. */
    public Attributes getNearestCommonAncestor(Attributes first, Attributes second) {
        HashSet outer = new HashSet();
        for (Attributes g = first; g != null; g = getParentGraph(g)) {
            outer.add(g);
        }
        Attributes g = second;
        // Climbs from the second graph to the first graph on the first graph's chain.
        while (g != null && !outer.contains(g)) {
            g = getParentGraph(g);
        }
        // When the chains never meet, the root graph is used.
        return g != null ? g : rootGraph;
    }

    /** The node of the graph that is the given node or holds it in its inner graphs. */
    public Node2 getRepresentative(Node2 node, Attributes graph) {
        // Climbs through the folder anchors; null when no level of the graph holds the node.
        while (node != null && node.getGraph() != graph) {
            node = getAnchorNode(node.getGraph());
        }
        return node;
    }

    // ---------------------------------------------------------------------------------------------
    // The rest of the hierarchy manager, as the graph API reaches it
    // ---------------------------------------------------------------------------------------------

    /** Stops following the managed graphs. */
    public void dispose() {
        Object[] graphs = graphNodes.keySet().toArray();
        // Only the listeners and the manager entries go; the hierarchy maps stay readable.
        for (int i = 0; i < graphs.length; i++) {
            ((Attributes) graphs[i]).removeGraphListener(graphListener);
            managers.remove(graphs[i]);
        }
    }

    public boolean isRootGraph(Attributes graph) {
        return graph == rootGraph;
    }

    /** Whether the graph is the root graph or the inner graph of one of its folders. */
    public boolean contains(Attributes graph) {
        return graphNodes.containsKey(graph);
    }

    public boolean containsGroups() {
        return !groupNodes.isEmpty() || !innerGraphs.isEmpty();
    }

    /** A new group node in the graph that holds the parent's children, under the parent. */
    public Node2 createGroupNode(Node2 parent) {
        // For a folder parent the group is made at the top of its inner graph.
        Node2 group = createGroupNode(graphForChildrenOf(parent));
        // Only a group parent becomes the new group's parent here.
        if (isGroupNode(parent)) {
            setParentNode(group, parent);
        }
        return group;
    }

    public Node2 createFolderNode(Attributes graph) {
        Node2 folder = createGroupNode(graph);
        // Closing a group with no members gives a folder with an empty inner graph.
        closeGroup(folder);
        return folder;
    }

    public Node2 createFolderNode(Node2 parent) {
        Node2 folder = createGroupNode(parent);
        closeGroup(folder);
        return folder;
    }

    public void removeGroupNode(Node2 group) {
        group.getGraph().removeNode(group);
    }

    public void removeFolderNode(Node2 folder) {
        folder.getGraph().removeNode(folder);
    }

    /** Makes a normal node a group node; a folder is opened. */
    public void convertToGroupNode(Node2 node) {
        if (isFolderNode(node)) {
            openFolder(node);
        } else if (isNormalNode(node)) {
            fire(new GroupEvent(this, GroupEvent.STATE_CHANGING, null, node));
            groupNodes.add(node);
            fire(new GroupEvent(this, GroupEvent.STATE_CHANGED, null, node));
        }
    }

    /** Makes the node a folder with an empty inner graph; a group is closed. */
    public void convertToFolderNode(Node2 node) {
        convertToFolderNode(node, createGraph(node.getGraph()));
    }

    /** Makes the node a folder whose inner graph is the given graph; a group is closed. */
    public void convertToFolderNode(Node2 node, Attributes inner) {
        if (isGroupNode(node)) {
            closeGroup(node);
            return;
        }
        // A folder keeps the inner graph it already has.
        if (isFolderNode(node)) {
            return;
        }
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGING, null, node));
        innerGraphs.put(node, inner);
        // manage gives the given graph's nodes tree nodes under the folder.
        manage(inner, rootOf(this, node), node);
        fire(new GroupEvent(this, GroupEvent.STATE_CHANGED, null, node));
    }

    /** A new edge between the real ends, in the deepest graph that holds both. */
    public Edge2 createEdge(Node2 source, Node2 target) {
        Attributes graph = getNearestCommonAncestor(source.getGraph(), target.getGraph());
        // The edge is first made between the nodes that stand for the real ends in that graph.
        Edge2 edge = graph.createEdge(getRepresentative(source, graph), getRepresentative(target, graph));
        place(edge, source, target);
        return edge;
    }

    /** Gives the edge new real ends. */
    public void changeEdge(Edge2 edge, Node2 source, Node2 target) {
        place(edge, source, target);
    }

    /** Puts a removed edge back, between the given real ends. */
    public void reInsertEdge(Edge2 edge, Node2 source, Node2 target) {
        place(edge, source, target);
    }

    /** Records the real ends of the edge, which is left where it is. */
    public void convertToInterEdge(Edge2 edge, Node2 source, Node2 target) {
        // Overwrites any earlier real ends; the edge is left where it is.
        interEdges.put(edge, new Ref(source, target));
    }

    public void convertToNormalEdge(Edge2 edge) {
        interEdges.remove(edge);
    }

    private void place(Edge2 edge, Node2 source, Node2 target) {
        // Recorded first so placeEdges reads the new real ends; placeEdges drops the data again
        // for a normal edge.
        interEdges.put(edge, new Ref(source, target));
        LinkedHashMap edges = new LinkedHashMap();
        // A removed edge maps to null, so placeEdges inserts it again.
        edges.put(edge, edge.getGraph());
        placeEdges(edges);
        // The configurator is told only about edges that stay inter-edges.
        if (isInterEdge(edge) && interEdgeConfigurator != null) {
            interEdgeConfigurator.configureEdge(edge, true, source, target);
        }
    }

    public void setGraphFactory(GraphFactory factory) {
        this.graphFactory = factory;
    }

    public GraphFactory getGraphFactory() {
        return graphFactory;
    }

    public InterEdgeConfigurator getInterEdgeConfigurator() {
        return interEdgeConfigurator;
    }

    public void setInterEdgeConfigurator(InterEdgeConfigurator configurator) {
        this.interEdgeConfigurator = configurator;
    }

    /** Visits the top-level nodes of the root graph, each with its descendants. */
    public void preTraverse(NodeVisitor visitor) {
        for (NodeCursor2 top = getChildren(null); top.ok(); top.next()) {
            preTraverse(top.node(), visitor);
        }
    }

    public void postTraverse(NodeVisitor visitor) {
        postTraverse(null, visitor);
    }

    public void postTraverse(Node2 node, NodeVisitor visitor) {
        for (Iterator it = postTraversal(node); it.hasNext(); ) {
            visitor.visitNode((Node2) it.next());
        }
    }

    public Iterator preTraversal() {
        EdgeList nodes = new EdgeList();
        preTraverse(new NodeCollector(this, nodes));
        return nodes.iterator();
    }

    public Iterator preTraversal(Node2 node) {
        EdgeList nodes = new EdgeList();
        preTraverse(node, new NodeCollector(this, nodes));
        return nodes.iterator();
    }

    public Iterator postTraversal() {
        return postTraversal(null);
    }

    /** Each node's own id, for writers that store the hierarchy. */
    public AttributeMap getNodeIdDataProvider() {
        return new NodeIds(0);
    }

    /** The id of each node's parent; null at the top of the root graph. */
    public AttributeMap getParentNodeIdDataProvider() {
        return new NodeIds(1);
    }

    /** Whether each node is a group or folder node. */
    public AttributeMap getGroupNodeDataProvider() {
        return new NodeIds(2);
    }

    /** The folder nodes from the root graph down to the one whose inner graph holds the node or graph. */
    public Object[] getFolderPath(Object nodeOrGraph) {
        ArrayList path = new ArrayList();
        Attributes graph = nodeOrGraph instanceof Node2 ? ((Node2) nodeOrGraph).getGraph() : (Attributes) nodeOrGraph;
        // Outermost folder first; a node or graph at the root level gives an empty path.
        for (Node2 anchor = getAnchorNode(graph); anchor != null; anchor = getAnchorNode(anchor.getGraph())) {
            path.add(0, anchor);
        }
        return path.toArray();
    }

    /** The deepest group or folder that holds all the nodes; null when that is the root. */
    public Node2 getNearestCommonAncestor(EdgeList nodes) {
        NodeCursor2 nc = nodes.cursor();
        if (!nc.ok()) {
            return null;
        }
        // Starts at the first node's parent and climbs until it holds every later node; a single
        // node gives its parent.
        Node2 ancestor = getParentNode(nc.node());
        for (nc.next(); nc.ok(); nc.next()) {
            while (ancestor != null && !isAncestor(ancestor, nc.node())) {
                ancestor = getParentNode(ancestor);
            }
        }
        return ancestor;
    }

    /** The folder nodes of the graph, with those of their inner graphs when recursive. */
    public EdgeList getFolderNodes(Attributes graph, boolean recursive) {
        EdgeList folders = new EdgeList();
        for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
            if (isFolderNode(nc.node())) {
                folders.append(nc.node());
                if (recursive) {
                    // Depth first: each folder is followed by the folders nested in it.
                    for (NodeCursor2 inner = getFolderNodes(getInnerGraph(nc.node()), true).cursor(); inner.ok(); inner.next()) {
                        folders.append(inner.node());
                    }
                }
            }
        }
        return folders;
    }

    /** How many groups of its own graph hold the node. */
    public int getLocalGroupDepth(Node2 node) {
        int depth = 0;
        // Stops at the first ancestor in another graph. A node in group A, which sits in group B
        // of the same graph, gives 2.
        for (Node2 p = getParentNode(node); p != null && p.getGraph() == node.getGraph(); p = getParentNode(p)) {
            depth++;
        }
        return depth;
    }

    public Iterator getHierarchyListeners() {
        // A copy, so removing listeners while iterating is allowed.
        return new ArrayList(listeners).iterator();
    }

    /** Moves the node before its siblings. */
    public void moveToFirst(Node2 node) {
        // The parent's tree node is read directly, so nodes at the top of the root graph work too.
        Node2 parent = rootOf(this, node).firstOutEdge().getTarget();
        for (Iterator it = getChildNodes(getParentNode(node)); it.hasNext(); ) {
            Node2 sibling = (Node2) it.next();
            if (sibling != node) {
                // Every other sibling is hung anew in its current order, so all of them come after
                // the node.
                pool.assign(rootOf(this, sibling), parent);
            }
        }
    }

    /** Moves the node after its siblings. */
    public void moveToLast(Node2 node) {
        pool.assign(rootOf(this, node), rootOf(this, node).firstOutEdge().getTarget());
    }

    public void setParentNode(Node2 node, Node2 parent) {
        setParentNode(new EdgeList(node), parent);
    }

    /** Puts the nodes of the group's graph under the group. */
    public void groupSubgraph(EdgeList nodes, Node2 group) {
        setParentNode(nodes, group);
    }

    /** Takes the nodes out of their group, to the group's own parent. */
    public void ungroupSubgraph(EdgeList nodes) {
        for (NodeCursor2 nc = nodes.cursor(); nc.ok(); nc.next()) {
            Node2 parent = getParentNode(nc.node());
            // Nodes held by a folder, or by nothing, stay where they are.
            if (parent != null && isGroupNode(parent)) {
                // Goes to the group's own parent; null puts it at the top of its graph.
                setParentNode(nc.node(), getParentNode(parent));
            }
        }
    }

    /** Moves the nodes, with the members of those that are groups, into the folder's inner graph. */
    public void foldSubgraph(EdgeList nodes, Node2 folder) {
        Attributes inner = getInnerGraph(folder);
        EdgeList members = new EdgeList();
        for (NodeCursor2 nc = nodes.cursor(); nc.ok(); nc.next()) {
            // Collects each node with all its descendants before anything moves.
            preTraverse(nc.node(), new NodeCollector(this, members));
        }
        LinkedHashMap edges = new LinkedHashMap();
        for (NodeCursor2 nc = members.cursor(); nc.ok(); nc.next()) {
            collectEdges(nc.node(), edges);
        }
        for (NodeCursor2 nc = members.cursor(); nc.ok(); nc.next()) {
            // Members already in nested inner graphs stay there; only nodes of the folder's graph
            // move.
            if (nc.node().getGraph() == folder.getGraph()) {
                moveNode(nc.node(), folder.getGraph(), inner);
            }
        }
        for (NodeCursor2 nc = nodes.cursor(); nc.ok(); nc.next()) {
            // Only the given nodes are hung anew; their members keep their parents.
            pool.assign(rootOf(this, nc.node()), rootOf(this, folder));
        }
        placeEdges(edges);
        fire(new GroupEvent(this, GroupEvent.PARENT_CHANGED, folder.getGraph(), nodes));
    }

    /** Moves the nodes of the inner graph, with their members, out into the folder's own graph. */
    public void unfoldSubgraph(Attributes inner, EdgeList nodes) {
        Node2 folder = getAnchorNode(inner);
        Attributes graph = folder.getGraph();
        EdgeList members = new EdgeList();
        for (NodeCursor2 nc = nodes.cursor(); nc.ok(); nc.next()) {
            preTraverse(nc.node(), new NodeCollector(this, members));
        }
        LinkedHashMap edges = new LinkedHashMap();
        for (NodeCursor2 nc = members.cursor(); nc.ok(); nc.next()) {
            collectEdges(nc.node(), edges);
        }
        // The folder's own edges may join nodes that are now back in its graph.
        collectEdges(folder, edges);
        for (NodeCursor2 nc = members.cursor(); nc.ok(); nc.next()) {
            if (nc.node().getGraph() == inner) {
                moveNode(nc.node(), inner, graph);
            }
        }
        for (NodeCursor2 nc = nodes.cursor(); nc.ok(); nc.next()) {
            // For a folder at the top of the root graph, rootOf(null) gives the tree root.
            pool.assign(rootOf(this, nc.node()), rootOf(this, getParentNode(folder)));
        }
        placeEdges(edges);
        fire(new GroupEvent(this, GroupEvent.PARENT_CHANGED, inner, nodes));
    }

    private Attributes graphForChildrenOf(Node2 parent) {
        return isFolderNode(parent) ? getInnerGraph(parent) : parent.getGraph();
    }

    /** Node ids (kind 0), parent ids (1) or the group flag (2); a node is its own id. */
    private final class NodeIds implements AttributeMap {
        private final int kind;

        NodeIds(int kind) {
            this.kind = kind;
        }

        public Object get(Object key) {
            return kind == 0 ? key : kind == 1 ? getParentNode((Node2) key) : (Object) Boolean.valueOf(getBool(key));
        }

        public boolean getBool(Object key) {
            return !isNormalNode((Node2) key);
        }

        public int getInt(Object key) {
            // Only object and boolean reads are supported.
            throw new UnsupportedOperationException();
        }

        public double getDouble(Object key) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Hands out and takes back the tree nodes, and hangs a tree node under its parent.
     */
    final class NodePool {
        Node2 acquire() {
            modCount++;
            return tree.createNode();
        }

        void release(Node2 treeNode) {
            if (treeNode != null) {
                modCount++;
                // Drops only the tree-to-real link; the caller removes the real-to-tree entry.
                realNodes.remove(treeNode);
                tree.removeNode(treeNode);
            }
        }

        void assign(Node2 treeNode, Node2 parent) {
            modCount++;
            Edge2 old = treeNode.firstOutEdge();
            if (old != null) {
                // The old parent edge goes first, so a tree node never has two parents.
                tree.removeEdge(old);
            }
            // Assigning the same parent again still makes a new edge; moveToLast relies on this.
            tree.createEdge(treeNode, parent);
        }
    }
}
