package app.diagram.layout;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.geom.Point2;
import app.geom.Route;
import app.graph.SelectionListener;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.ConstraintKind;
import layout.Graph2;
import layout.LabelHandler;
import layout.NodeEdges;
import layout.Shape;

/**
 * A graph shown in views: each node carries a {@link NodeRealizer} and each edge an
 * {@link EdgeRealizer}. New elements get copies of the default realizers unless given their own.
 * The node realizer is also the node's shape for the layouters, and the edge realizer holds the
 * bends and end ports they read and write. The graph keeps the selection,
 * tells selection listeners of changes, and knows the views it is shown in.
 */
public class Graph2D extends Graph2 {
    private final HashMap nodeRealizers = new HashMap();
    private final HashMap edgeRealizers = new HashMap();
    private NodeRealizer defaultNodeRealizer = new ShapeNodeRealizer();
    private EdgeRealizer defaultEdgeRealizer = new PolyLineEdgeRealizer();
    private final ArrayList selectionListeners = new ArrayList();
    private final ArrayList views = new ArrayList();
    private Graph2DView currentView;
    private LabelHandler labelHandler;

    /**
     * Nesting count of beginCopy calls; every beginCopy needs its endCopy, else flush never
     * repaints. An extra endCopy makes it negative, which also blocks flush.
     */
    private int copyDepth;

    public Graph2D() {
    }

    /** An empty graph that takes the default realizers of the given one. */
    public Graph2D(Graph2D template) {
        // The defaults are copied, so later changes to the template's defaults do not reach this
        // graph; no elements or views are taken.
        defaultNodeRealizer = template.defaultNodeRealizer.createCopy();
        defaultEdgeRealizer = template.defaultEdgeRealizer.createCopy();
    }

    /** Starts a batch of copies: views are not repainted on flush until it ends. */
    public void beginCopy() {
        copyDepth++;
    }

    public void endCopy() {
        copyDepth--;
    }

    /** Repaints the views, unless a batch of copies is under way. */
    public void flush() {
        if (copyDepth == 0) {
            updateViews();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Creating elements and realizers
    // ---------------------------------------------------------------------------------------------

    /**
     * The label factory for layouters. From then on the graph also hands the layouts of the labels
     * it placed to layouters, under ConstraintKind.NODE_LABELS, EDGE_LABELS and LABEL_EDGES.
     */
    public LabelHandler getLabelHandler() {
        // Made on first call only, so the label layouts are registered once.
        if (labelHandler == null) {
            labelHandler = new LabelModelHandler(this, null);
            // One LabelLayouts object serves all three kinds.
            LabelLayouts layouts = new LabelLayouts(this);
            addData(ConstraintKind.NODE_LABELS, layouts);
            addData(ConstraintKind.EDGE_LABELS, layouts);
            addData(ConstraintKind.LABEL_EDGES, layouts);
        }
        return labelHandler;
    }

    public Node2 createNode() {
        // Each node gets its own copy, so changing its realizer leaves the default and other nodes
        // untouched.
        return createNode(defaultNodeRealizer.createCopy());
    }

    public Node2 createNode(NodeRealizer r) {
        Node2 node = super.createNode();
        setRealizer(node, r);
        return node;
    }

    /** Creates a node at the given centre with the given label text. */
    public Node2 createNode(double cx, double cy, String label) {
        NodeRealizer r = defaultNodeRealizer.createCopy();
        r.setCenter(cx, cy);
        // A null label leaves the text of the default's copy.
        if (label != null) {
            r.setLabelText(label);
        }
        return createNode(r);
    }

    public Edge2 createEdge(Node2 source, Node2 target) {
        return createEdge(source, target, defaultEdgeRealizer.createCopy());
    }

    public Edge2 createEdge(Node2 source, Node2 target, EdgeRealizer r) {
        Edge2 edge = super.createEdge(source, target);
        setRealizer(edge, r);
        return edge;
    }

    /** Removes all nodes and edges, with their realizers. */
    public void clear() {
        // Works on an array, as removing nodes changes the node set. The maps are cleared
        // afterwards so no realizer stays behind.
        Node2[] nodes = nodeArray();
        for (int i = 0; i < nodes.length; i++) {
            removeNode(nodes[i]);
        }
        nodeRealizers.clear();
        edgeRealizers.clear();
    }

    public NodeRealizer getDefaultNodeRealizer() {
        return defaultNodeRealizer;
    }

    public void setDefaultNodeRealizer(NodeRealizer r) {
        // Kept as given, not copied; new elements get copies of it.
        defaultNodeRealizer = r;
    }

    public EdgeRealizer getDefaultEdgeRealizer() {
        return defaultEdgeRealizer;
    }

    public void setDefaultEdgeRealizer(EdgeRealizer r) {
        defaultEdgeRealizer = r;
    }

    public NodeRealizer getRealizer(Node2 node) {
        return (NodeRealizer) nodeRealizers.get(node);
    }

    public EdgeRealizer getRealizer(Edge2 edge) {
        return (EdgeRealizer) edgeRealizers.get(edge);
    }

    public void setRealizer(Node2 node, NodeRealizer r) {
        NodeRealizer old = getRealizer(node);
        // The new realizer takes over the selection flag, and the old one loses its links so it no
        // longer points into this graph.
        if (old != null) {
            r.setSelected(old.isSelected());
            old.node = null;
            old.graph = null;
        }
        r.node = node;
        r.graph = this;
        nodeRealizers.put(node, r);
    }

    public void setRealizer(Edge2 edge, EdgeRealizer r) {
        EdgeRealizer old = getRealizer(edge);
        if (old != null) {
            r.setSelected(old.isSelected());
            old.edge = null;
            old.graph = null;
        }
        r.edge = edge;
        r.graph = this;
        edgeRealizers.put(edge, r);
    }

    /** The node's realizer is its shape for the layouters. */
    public Shape getShape(Object node) {
        NodeRealizer r = node instanceof Node2 ? getRealizer((Node2) node) : null;
        // Anything not a Node2, or a node without a realizer, falls back to the base shape.
        return r != null ? r : super.getShape(node);
    }

    /** The edge's live path is its realizer's bends and end ports, as its shape is the node's realizer. */
    public NodeEdges getBendPoints(Edge2 edge) {
        EdgeRealizer r = getRealizer(edge);
        return r != null ? new RealizerPath(r) : super.getBendPoints(edge);
    }

    /** The edge's bends, as Point2 values, read from its realizer. */
    public EdgeSet bendsOf(Edge2 edge) {
        EdgeRealizer r = getRealizer(edge);
        // Fresh Point2 values: changing them does not move the bends.
        EdgeSet bends = new EdgeSet();
        for (int i = 0; i < r.bendCount(); i++) {
            bends.add(new Point2(r.getBend(i).getX(), r.getBend(i).getY()));
        }
        return bends;
    }

    /** The edge's path, from the source point over its realizer's bends to the target point. */
    public Route routeOf(Edge2 edge) {
        List points = new ArrayList();
        points.add(sourcePoint(edge));
        points.addAll(bendsOf(edge));
        points.add(targetPoint(edge));
        return new Route(points);
    }

    /** Replaces the edge's bends, in its realizer too, so that a layouter's path shows. */
    public void setBends(Edge2 edge, Collection bends) {
        // Both the base record and the realizer are updated, so both give the same path; the
        // realizer's old bends are cleared first. Every element must be a Point2.
        super.setBends(edge, bends);
        EdgeRealizer r = getRealizer(edge);
        r.clearBends();
        for (Iterator it = bends.iterator(); it.hasNext();) {
            Point2 p = (Point2) it.next();
            r.appendBend(p.x, p.y);
        }
    }

    /** The source end's offset from the source node's centre: the realizer's source port. */
    public Point2 startPortOf(Edge2 edge) {
        Port2 p = getRealizer(edge).getSourcePort();
        return new Point2(p.getOffsetX(), p.getOffsetY());
    }

    public Point2 endPortOf(Edge2 edge) {
        Port2 p = getRealizer(edge).getTargetPort();
        return new Point2(p.getOffsetX(), p.getOffsetY());
    }

    public void setSourcePort(Edge2 edge, Point2 offset) {
        // Stored in the base record and in the realizer's port, as with setBends.
        super.setSourcePort(edge, offset);
        getRealizer(edge).getSourcePort().setOffset(offset.x, offset.y);
    }

    public void setTargetPort(Edge2 edge, Point2 offset) {
        super.setTargetPort(edge, offset);
        getRealizer(edge).getTargetPort().setOffset(offset.x, offset.y);
    }

    public String getLabelText(Node2 node) {
        return getRealizer(node).getLabelText();
    }

    public void setLabelText(Node2 node, String text) {
        getRealizer(node).setLabelText(text);
    }

    /** The topmost node whose realizer holds the point, or null. */
    public Node2 findNode(double x, double y) {
        Node2[] nodes = nodeArray();
        // Goes from the last node back, so the topmost node wins; hidden nodes are skipped.
        for (int i = nodes.length - 1; i >= 0; i--) {
            NodeRealizer r = getRealizer(nodes[i]);
            if (r.isVisible() && r.contains(x, y)) {
                return nodes[i];
            }
        }
        return null;
    }

    /** Whether the bend belongs to an edge of this graph. */
    public boolean contains(Bend bend) {
        // The graph link alone is not enough: the bend must still be in its realizer's bend list.
        return bend.getRealizer().graph == this && bend.getRealizer().bends().indexOf(bend) >= 0;
    }

    /** The smallest rectangle around all visible nodes, edges and their labels. */
    public Rectangle getBoundingBox() {
        Rectangle2D box = null;
        for (NodeCursor2 nc = nodes(); nc.ok(); nc.next()) {
            NodeRealizer r = getRealizer(nc.node());
            if (r.isVisible()) {
                box = union(box, r.getBoundingBox());
            }
        }
        for (EdgeCursor2 ec = edges(); ec.ok(); ec.next()) {
            EdgeRealizer r = getRealizer(ec.edge());
            if (r.isVisible()) {
                box = union(box, r.getBoundingBox());
            }
        }
        // With nothing visible the result is (0, 0, -1, -1); the negative size marks an empty box.
        return box == null ? new Rectangle(0, 0, -1, -1) : box.getBounds();
    }

    private static Rectangle2D union(Rectangle2D box, Rectangle2D r) {
        if (box == null) {
            // Cloned so that later unions do not change the realizer's own rectangle.
            return (Rectangle2D) r.clone();
        }
        Rectangle2D.union(box, r, box);
        return box;
    }

    // ---------------------------------------------------------------------------------------------
    // Selection
    // ---------------------------------------------------------------------------------------------

    public boolean isSelected(Node2 node) {
        return getRealizer(node).isSelected();
    }

    public boolean isSelected(Edge2 edge) {
        return getRealizer(edge).isSelected();
    }

    public void setSelected(Node2 node, boolean selected) {
        NodeRealizer r = getRealizer(node);
        // An event goes out only on a real change, one per element.
        if (r.isSelected() != selected) {
            r.setSelected(selected);
            fireSelection(node);
        }
    }

    public void setSelected(Edge2 edge, boolean selected) {
        EdgeRealizer r = getRealizer(edge);
        if (r.isSelected() != selected) {
            r.setSelected(selected);
            fireSelection(edge);
        }
    }

    public void setSelected(Bend bend, boolean selected) {
        if (bend.isSelected() != selected) {
            bend.setSelected(selected);
            fireSelection(bend);
        }
    }

    public void unselectAll() {
        for (NodeCursor2 nc = nodes(); nc.ok(); nc.next()) {
            setSelected(nc.node(), false);
        }
        for (EdgeCursor2 ec = edges(); ec.ok(); ec.next()) {
            setSelected(ec.edge(), false);
            BendList bends = getRealizer(ec.edge()).bends();
            for (int i = 0; i < bends.size(); i++) {
                setSelected(bends.get(i), false);
            }
        }
    }

    public NodeCursor2 selectedNodes() {
        EdgeList selected = new EdgeList();
        for (NodeCursor2 nc = nodes(); nc.ok(); nc.next()) {
            if (isSelected(nc.node())) {
                selected.append(nc.node());
            }
        }
        return selected.cursor();
    }

    public List selectedEdges() {
        ArrayList selected = new ArrayList();
        for (EdgeCursor2 ec = edges(); ec.ok(); ec.next()) {
            if (isSelected(ec.edge())) {
                selected.add(ec.edge());
            }
        }
        return selected;
    }

    public void addSelectionListener(SelectionListener l) {
        selectionListeners.add(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        selectionListeners.remove(l);
    }

    /** The selection listeners, in the order they were added; a copy, so listeners may be removed meanwhile. */
    public Iterator getSelectionListeners() {
        return new ArrayList(selectionListeners).iterator();
    }

    protected void fireSelection(Object element) {
        GraphEvent event = new GraphEvent(this, element);
        // Dispatch runs over an array copy, so a listener may remove itself or others meanwhile.
        Object[] all = selectionListeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((SelectionListener) all[i]).onGraph2DSelectionEvent(event);
        }
    }

    /**
     * Stops holding an element an editor took out of view while working on it (a label being
     * edited in place): it is shown again.
     */
    public void release(Object held) {
        // Other held objects only cause a repaint.
        if (held instanceof TextLabel) {
            ((TextLabel) held).setVisible(true);
        }
        updateViews();
    }

    // ---------------------------------------------------------------------------------------------
    // Views
    // ---------------------------------------------------------------------------------------------

    public void registerView(Graph2DView view) {
        // A view is listed once; registering it again only makes it current.
        if (!views.contains(view)) {
            views.add(view);
        }
        currentView = view;
    }

    public void removeView(Graph2DView view) {
        views.remove(view);
        if (currentView == view) {
            // The current view falls back to the first remaining one, or null.
            currentView = views.isEmpty() ? null : (Graph2DView) views.get(0);
        }
    }

    /** The view last registered, or null when the graph is in no view. */
    public Graph2DView getCurrentView() {
        return currentView;
    }

    public List getViews() {
        return new ArrayList(views);
    }

    /**
     * Closes the graph: its graph listeners are told (GRAPH_CLOSED), then each view that shows it
     * is given an empty graph with the same default realizers instead.
     */
    public void dispose() {
        // Graph listeners are told before any view is switched.
        fireGraphEvent(new app.reflect.GraphEvent(this, app.reflect.GraphEvent.GRAPH_CLOSED, this));
        // Runs over an array copy, so the loop does not depend on the view list while views are
        // switched; each view gets its own new graph.
        Object[] shown = views.toArray();
        for (int i = 0; i < shown.length; i++) {
            ((Graph2DView) shown[i]).setGraph2D(new Graph2D(this));
        }
    }

    /** Repaints every view of the graph. */
    public void updateViews() {
        for (int i = 0; i < views.size(); i++) {
            ((Graph2DView) views.get(i)).updateView();
        }
    }
}
