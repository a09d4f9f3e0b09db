package app.layout.routing;

import app.geom.Point2;
import app.geom.Rect;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeMapping;
import app.util.MapAdapter;
import graph.edit.NodeSelection;
import layout.BaseLayouter;
import layout.Graph2;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The group stage of the tree layout: it collapses each group of siblings into one of them, its
 * representative, while the tree is laid out. A node that names another under {@link #GROUP_KEY}
 * (a sibling, the representative) is a member of that node's group; members are leaves. During
 * the layout the members are held out of the graph; the representative's placer is wrapped in a {@link WrappingPlacer}, whose
 * step lays the group out in a row, gives the representative the group's outline as its box,
 * and afterwards puts the members back beside it.
 */
public class NodeFilter extends BaseLayouter {

    /** Node data key: the representative whose group the node belongs to. */
    public static final Object GROUP_KEY = "app.layout.routing.NodeFilter.GROUP";

    /** Node data key: the {@link NodeInfo} of a node; nodes without one get the default. */
    static final Object INFO_KEY = "app.layout.routing.NodeFilter.INFO";

    private final LayoutContext driver;
    /** representative -> EdgeList of the group, the representative first */
    private final Map groups = new HashMap();
    /** member -> representative, in node order: the members leave and come back in a row in that order */
    private final Map owners = new LinkedHashMap();
    /** representative -> Rectangle2D outline, relative to the representative's top centre */
    private final Map bounds = new HashMap();
    /** representative -> Point2 */
    private final Map offsets = new HashMap();
    /** parents whose groups hang below them already: the step connects no members to them */
    private final Map leaves = new HashMap();
    private final Map wrappers = new HashMap();
    private NodeSelection activeSet;

    NodeFilter(LayoutContext driver) {
        this.driver = driver;
    }

    public boolean canLayout(Graph2 graph) {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph) {
        AttributeMap groupData = graph.getData(GROUP_KEY);
        // Without group data the layout runs with no collapsing and no stage state touched.
        if (groupData == null) {
            initialize(graph);
            return;
        }
        activeSet = new NodeSelection(graph);
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            Node2 v = nc.node();
            Object rep = groupData.get(v);
            // Grouped only when the named node is another node, both have exactly one parent and
            // it is the same one; other nodes stay in the graph and are laid out as usual.
            if (rep instanceof Node2 && rep != v && v.inDegree() == 1 && ((Node2) rep).inDegree() == 1
                && v.firstInEdge().getSource() == ((Node2) rep).firstInEdge().getSource()) {
                EdgeList group = (EdgeList) groups.get(rep);
                if (group == null) {
                    // Created at the first member, with the representative put first.
                    group = new EdgeList((Node2) rep);
                    groups.put(rep, group);
                }
                group.add(v);
                owners.put(v, rep);
                // The shared parent is flagged, so the step connects no members to it.
                leaves.put(v.firstInEdge().getSource(), Boolean.TRUE);
            }
        }
        final AttributeMap placers = graph.getData(LayoutContext.NODE_PLACER_KEY);
        for (Iterator it = groups.keySet().iterator(); it.hasNext();) {
            Node2 rep = (Node2) it.next();
            NodePlacer inner = driver.getNodeData(rep);
            // Only a RoutingUtil placer gives an orientation; any other uses the identity.
            Orientation o = inner instanceof RoutingUtil ? ((RoutingUtil) inner).getOrientation() : Orientation.IDENTITY;
            wrappers.put(rep, new WrappingPlacer(this, inner, o));
        }
        for (Iterator it = owners.keySet().iterator(); it.hasNext();) {
            // Members leave only after every node was grouped, so the in-degree tests above saw
            // the whole graph.
            activeSet.removeNode((Node2) it.next());
        }
        // Representatives get their wrapper, other nodes the placer they had; the original data is
        // kept in placers for restoring.
        graph.setData(LayoutContext.NODE_PLACER_KEY, new MapAdapter() {
            public Object get(Object node) {
                Object wrapper = wrappers.get(node);
                return wrapper != null ? wrapper : placers == null ? null : placers.get(node);
            }
        });
        try {
            initialize(graph);
        } finally {
            // Members come back and the placer data is restored even if the layout throws;
            // clearing the maps lets the next run start empty.
            activeSet.reinsertPending();
            if (placers == null) {
                // Without placer data before, it is removed rather than left as the adapter.
                graph.removeData(LayoutContext.NODE_PLACER_KEY);
            } else {
                graph.setData(LayoutContext.NODE_PLACER_KEY, placers);
            }
            groups.clear();
            owners.clear();
            bounds.clear();
            offsets.clear();
            leaves.clear();
            wrappers.clear();
        }
    }

    /** True for a representative, whose placer the stage wraps. */
    boolean hasWrapper(Node2 node) {
        return wrappers.containsKey(node);
    }

    static Map groupsOf(NodeFilter filter) {
        return filter.groups;
    }

    /** The nodes the stage holds out of the graph; the members of collapsed groups. */
    static NodeSelection activeSetOf(NodeFilter filter) {
        return filter.activeSet;
    }

    static Map boundsOf(NodeFilter filter) {
        return filter.bounds;
    }

    static Map offsetsOf(NodeFilter filter) {
        return filter.offsets;
    }

    static Map leafFlags(NodeFilter filter) {
        return filter.leaves;
    }

    /**
     * The representative of the group the node is a member of, else the node; the direction the
     * node is met from (as a child or as a parent) makes no difference here.
     */
    static Node2 resolve(NodeFilter filter, Node2 node, boolean asChild) {
        Object rep = filter.owners.get(node);
        return rep != null ? (Node2) rep : node;
    }

    static NodeInfo infoOf(Node2 node) {
        AttributeMap infos = ((Graph2) node.getGraph()).getData(INFO_KEY);
        Object info = infos == null ? null : infos.get(node);
        // Missing data or a value that is not a NodeInfo gives NodeInfo.DEFAULT.
        return info instanceof NodeInfo ? (NodeInfo) info : NodeInfo.DEFAULT;
    }

    // What LayoutDecorator asks of the stage

    boolean handles(Node2 node) {
        return bounds.containsKey(node);
    }

    Point2 getOffset(Node2 node) {
        Point2 offset = (Point2) offsets.get(node);
        // A node without a recorded offset gets the origin.
        return offset != null ? offset : Point2.ORIGIN;
    }

    /**
     * The group's box, from the outline the step recorded, at the node's place relative to the
     * centre of the subtree's root.
     */
    Rect computeBounds(Graph2 graph, Node2 node, Node2 root, NodeBox box, boolean vertical, boolean compact, Set members, AttributeMap boxes) {
        Point2 p = LayoutDecorator.computeOffset(node, root, graph, box, boxes, this);
        NodeBox group = ForwardingNodeMap.boxOf((WrappingPlacer) wrappers.get(node), node);
        // The group box is relative to the node's centre, so adding p makes it relative to the
        // root's centre.
        return new Rect(p.getX() + group.getX(), p.getY() + group.getY(), group.getWidth(), group.getHeight());
    }

    Edge2 getParentEdge(Node2 node) {
        // In a forest this is the node's only incoming edge.
        return node.firstInEdge();
    }
}
