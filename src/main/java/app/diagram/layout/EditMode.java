package app.diagram.layout;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.geom.Point2;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * The usual mode of an editable view: a press on an element selects it (with shift, adds it to the
 * selection; a label stands for its node or edge), a press on empty space clears the selection,
 * and dragging moves the selected nodes and bends.
 */
public class EditMode extends ViewMode {
    private double lastX;
    private double lastY;
    private boolean dragging;
    /** The handle a realizer gave for the last press, which takes its release. */
    private Anchor realizerHandle;
    private EditController createEdgeMode = new EditController();
    /** The child mode that has the current gesture, or null. */
    private ViewMode child;
    private boolean nodeCreationAllowed = true;
    /** What drags snap against, or null for free moves. */
    private SnapContext snapContext;
    /** Rules every drag obeys, before the grid or bend snapping. */
    private final List moveConstraints = new ArrayList();
    /** The rules of the drag under way. */
    private List dragConstraints;
    /** Where the dragged handle started and where it is now. */
    private Point2 handleStart;
    private Point2 handle;
    private double pressX;
    private double pressY;
    /** The edge port the drag moves, or null. */
    private NodeMover portMover;
    /** Ends the port drag when its edge is removed meanwhile. */
    private EdgeRemovalListener portEdgeWatch;
    /** The alignment of the dragged nodes with the others, and what it shows. */
    private GroupMoveHandler groupHandler;
    private Drawable groupRegion;
    /** With shift, a node drag is held to the horizontal, vertical or diagonal through its start. */
    private MoveStepFactory wedge;
    private Drawable wedgeRegion;
    /** Where a selection box was started, the box the view shows, and what builds it. */
    private Point2 boxStart;
    private Drawable box;
    private final RectangleShapeFactory boxFactory = new RectangleLayer();
    /** Whether the view shows the cursor of a node part under the pointer. */
    private boolean handleCursor;

    public EditMode() {
    }

    public EditMode(Graph2DView view) {
        super(view);
    }

    public void mousePressedLeft(double x, double y) {
        Graph2D graph = getGraph2D();
        HitInfo hit = getHitInfo(x, y);
        // A ctrl-press on a node, with no child in charge, hands the gesture to the edge-creation
        // mode until it calls childDone.
        if (child == null && getNodeAt(x, y) != null && lastPressEvent != null
                && (lastPressEvent.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) != 0) {
            // A ctrl-press on a node starts an edge there: the edge-creation mode takes over.
            child = createEdgeMode;
            createEdgeMode.setParent(this);
            // The view is rebound only when it differs, so the mode's listener is not moved
            // needlessly.
            if (createEdgeMode.getView() != view) {
                createEdgeMode.setActiveView(view);
            }
        }
        if (child != null) {
            // While a child has the gesture, this mode leaves the selection alone.
            child.mousePressedLeft(x, y);
            return;
        }
        boolean add = lastPressEvent != null && (lastPressEvent.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) != 0;
        // Ports of selected edges are tried before anything else, so a port over a node takes the
        // press.
        portMover = portAt(x, y);
        if (portMover != null) {
            // The watch ends the port drag if the edge is removed while it runs.
            portEdgeWatch = new EdgeRemovalListener(this, portMover.getNode().getOwner().getEdge());
            graph.addGraphListener(portEdgeWatch);
            // With no bend and no node, only the lasting move rules and, if enabled, the grid
            // apply to the port.
            startDrag(x, y, portMover.getLocation(), null, null);
            return;
        }
        // A press on a label counts as a press on the node or edge it belongs to.
        Object subject = hit.isLabelHit() ? hit.getLabel().getSubject() : null;
        Node2 node = hit.isNode() ? hit.getNode() : subject instanceof Node2 ? (Node2) subject : null;
        Edge2 edge = hit.isEdge() ? hit.getEdge() : subject instanceof Edge2 ? (Edge2) subject : null;
        // Only nodes give handles. A press a handle takes leaves the selection as it is, and the
        // release goes to the handle.
        realizerHandle = node != null ? graph.getRealizer(node).createHandle(view, x, y) : null;
        if (realizerHandle instanceof PointerHandler) {
            ((PointerHandler) realizerHandle).press(view, hit, graph.getRealizer(node));
        }
        if (realizerHandle != null) {
            return;
        }
        if (node != null) {
            // A press on an already selected node keeps the selection, so the whole group can be
            // dragged.
            if (!add && !graph.isSelected(node)) {
                graph.unselectAll();
            }
            graph.setSelected(node, true);
        } else if (hit.isBend()) {
            if (!add && !hit.getBend().isSelected()) {
                graph.unselectAll();
            }
            graph.setSelected(hit.getBend(), true);
        } else if (edge != null) {
            // Without shift a press on an edge always replaces the selection, even if the edge is
            // selected.
            if (!add) {
                graph.unselectAll();
            }
            graph.setSelected(edge, true);
        } else {
            if (!add) {
                graph.unselectAll();
            }
            // A drag from empty space spans a selection box.
            boxStart = new Point2(x, y);
        }
        // Only nodes and bends are dragged; a press on an edge just selects it.
        dragging = node != null || hit.isBend();
        lastX = x;
        lastY = y;
        if (dragging) {
            // The handle is the node's centre or the bend's point, not the press point, so the
            // snap rules act on that point.
            startDrag(x, y, node != null ? new Point2(graph.getRealizer(node).getCenterX(),
                graph.getRealizer(node).getCenterY()) : new Point2(hit.getBend().getX(), hit.getBend().getY()),
                node != null ? null : hit.getBend(), node);
        }
        view.updateView();
    }

    /** Sets up the rules of a drag of the handle at start (of a bend or node, if any), pressed at (x, y). */
    private void startDrag(double x, double y, Point2 start, Bend bend, Node2 node) {
        pressX = x;
        pressY = y;
        handleStart = start;
        handle = start;
        // The lasting rules are copied, so rules added for this drag do not stay for later drags.
        dragConstraints = new ArrayList(moveConstraints);
        groupHandler = null;
        wedge = null;
        // Without a snap context only the lasting move rules apply.
        if (snapContext == null) {
            return;
        }
        snapContext.setLocation(start);
        snapContext.setReferencePoint(start);
        if (bend != null) {
            // A bend is caught by the other bends and the node centres; shift keeps it to one axis.
            snapContext.candidates.clear();
            Graph2D graph = getGraph2D();
            for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
                NodeRealizer r = graph.getRealizer(nc.node());
                snapContext.candidates.add(new Point2(r.getCenterX(), r.getCenterY()));
            }
            for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
                EdgeRealizer r = graph.getRealizer(ec.edge());
                for (int i = 0; i < r.bendCount(); i++) {
                    if (r.getBend(i) != bend) {
                        snapContext.candidates.add(new Point2(r.getBend(i).getX(), r.getBend(i).getY()));
                    }
                }
            }
            boolean shift = lastPressEvent != null && (lastPressEvent.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) != 0;
            // A bend drag stops here, with no grid, group or snap-line rules.
            dragConstraints.add(new BendMoveHandler(snapContext, SnapContext.getGridSize(snapContext), null, start,
                new BendInfo(start, shift)));
            return;
        }
        if (snapContext.isGridEnabled()) {
            dragConstraints.add(new GridSnapHandler(snapContext, SnapContext.getGridSize(snapContext)));
        }
        Graph2D graph = getGraph2D();
        List fixed = new ArrayList();
        List moving = new ArrayList();
        for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
            (graph.isSelected(nc.node()) ? moving : fixed).add(nc.node());
        }
        // Group alignment is used only for a node drag while some node stays where it is.
        if (node != null && !fixed.isEmpty()) {
            // The centres of the dragged nodes align with those of the nodes that stay.
            double[] xs = new double[fixed.size()];
            double[] ys = new double[fixed.size()];
            for (int i = 0; i < xs.length; i++) {
                xs[i] = graph.getRealizer((Node2) fixed.get(i)).getCenterX();
                ys[i] = graph.getRealizer((Node2) fixed.get(i)).getCenterY();
            }
            List objects = new ArrayList();
            for (int i = 0; i < moving.size(); i++) {
                NodeRealizer r = graph.getRealizer((Node2) moving.get(i));
                objects.add(new MovingObject(new Point2(r.getCenterX(), r.getCenterY()), xs, ys));
            }
            // The centres of the nodes that stay are read once, at the start of the drag.
            groupHandler = new GroupMoveHandler(0, view, SnapContext.snapDistance(snapContext), start, objects);
            dragConstraints.add(groupHandler);
        }
        if (node != null
                && (SnapContext.segmentSnapping(snapContext) || SnapContext.centerSnapping(snapContext))) {
            // The node snaps to the lines that repeat the gaps and centres of the nodes that stay.
            List lines = new ArrayList();
            List segments = new ArrayList();
            new SnapLineGeneratorX(snapContext, graph, lines, segments).route(graph, fixed, null, false);
            new SnapLineGeneratorY(snapContext, graph, lines, segments).route(graph, fixed, null, true);
            NodeRealizer r = graph.getRealizer(node);
            // Only the pressed node's size is used, even when more nodes move.
            dragConstraints.add(new SnapLineHandler(snapContext, r.getWidth(), r.getHeight(), lines));
        }
        if (node != null && lastPressEvent != null && (lastPressEvent.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) != 0) {
            // Held within 15 degrees of the axes and the 45-degree diagonals, after all other rules.
            wedge = new MoveStepFactory(snapContext, 0, null, false, 15, Double.valueOf(1));
            wedge.setAnchor(start);
            dragConstraints.add(wedge);
        }
    }

    /**
     * How far the handle moves for the pointer at (x, y): where the drag's rules put it, less where
     * it is.
     */
    private double[] dragDelta(double x, double y) {
        // The handle follows the pointer from where it started: start (100, 50), press (105, 52)
        // and pointer (120, 60) give (115, 58) before the rules.
        Point2 to = new Point2(handleStart.x + x - pressX, handleStart.y + y - pressY);
        if (snapContext != null) {
            to = snapContext.applyConstraints(dragConstraints, to.x, to.y);
        } else if (!dragConstraints.isEmpty()) {
            // Without a snap context, a temporary one still applies the lasting move rules.
            to = new SnapContext(view).applyConstraints(dragConstraints, to.x, to.y);
        }
        // The step is taken from the last constrained position, so the steps always add up to the
        // handle's full move from its start.
        double[] d = {to.x - handle.x, to.y - handle.y};
        handle = to;
        if (groupHandler != null) {
            // The alignment and wedge drawings are rebuilt on every step, replacing the previous
            // ones.
            view.removeDrawable(groupRegion);
            groupRegion = groupHandler.createRegion(snapContext, handle);
            view.addDrawable(groupRegion);
        }
        if (wedge != null) {
            view.removeDrawable(wedgeRegion);
            wedgeRegion = wedge.createRegion(snapContext, handleStart);
            view.addDrawable(wedgeRegion);
        }
        return d;
    }

    /** The selection box from where it was started to the world point. */
    private Rectangle2D boxRect(double x, double y) {
        // The box is normalised, so dragging up or left still gives a positive width and height.
        return new Rectangle2D.Double(Math.min(x, boxStart.x), Math.min(y, boxStart.y), Math.abs(x - boxStart.x),
            Math.abs(y - boxStart.y));
    }

    /** A port of a selected edge at the world point, as a mover, or null. */
    private NodeMover portAt(double x, double y) {
        List edges = getGraph2D().selectedEdges();
        for (int i = 0; i < edges.size(); i++) {
            EdgeRealizer r = getGraph2D().getRealizer((Edge2) edges.get(i));
            Port2[] ports = {r.getSourcePort(), r.getTargetPort()};
            NodeRealizer[] ends = {r.getSourceRealizer(), r.getTargetRealizer()};
            for (int k = 0; k < 2; k++) {
                Point2 p = new Point2(ports[k].absoluteX(ends[k]), ports[k].absoluteY(ends[k]));
                // A port is hit within 3 units on each axis, a square around its point.
                if (Math.abs(p.x - x) <= 3 && Math.abs(p.y - y) <= 3) {
                    // With a snap context the port is dragged through its edge-end editor.
                    PortEditor editor = snapContext == null ? null : new PortEditor(this);
                    if (editor != null) {
                        // k + 1 passes 1 for the source port and 2 for the target.
                        editor.edit(getGraph2D(), (Edge2) edges.get(i), (byte) (k + 1));
                        if (k == 0) {
                            editor.beginSourceChange();
                        } else {
                            editor.beginTargetChange();
                        }
                    }
                    return new DragConstraint(editor, ports[k], p, (byte) 0);
                }
            }
        }
        return null;
    }

    /** The edge of the port being dragged is gone (or the drag ended): the port drag ends. */
    static void handleEdgeRemoved(EditMode mode) {
        mode.portMover = null;
        if (mode.portEdgeWatch != null) {
            mode.getGraph2D().removeGraphListener(mode.portEdgeWatch);
            mode.portEdgeWatch = null;
        }
    }

    public void setSnapContext(SnapContext context) {
        this.snapContext = context;
    }

    public SnapContext getSnapContext() {
        return snapContext;
    }

    /** Adds a rule that every drag obeys. */
    public void addMoveConstraint(MoveConstraint constraint) {
        moveConstraints.add(constraint);
    }

    public void removeMoveConstraint(MoveConstraint constraint) {
        moveConstraints.remove(constraint);
    }

    public void mouseDraggedLeft(double x, double y) {
        if (child != null) {
            child.mouseDraggedLeft(x, y);
            return;
        }
        if (portMover != null) {
            // A port moves to the constrained handle position; the returned step is not needed
            // here.
            dragDelta(x, y);
            portMover.moveTo(handle.x, handle.y);
            view.updateView();
            return;
        }
        if (boxStart != null) {
            view.removeDrawable(box);
            box = boxFactory.create(boxRect(x, y));
            view.addDrawable(box);
            view.updateView();
            return;
        }
        if (!dragging) {
            return;
        }
        double[] d = dragDelta(x, y);
        double dx = d[0];
        double dy = d[1];
        Graph2D graph = getGraph2D();
        // All selected nodes move by the constrained step, not by the raw pointer movement.
        for (NodeCursor2 nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            graph.getRealizer(nc.node()).moveBy(dx, dy);
        }
        for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            EdgeRealizer r = graph.getRealizer(e);
            // Bends of an edge with both ends selected move with the nodes, so the path keeps its
            // shape. Otherwise only selected bends move.
            boolean both = graph.isSelected(e.source()) && graph.isSelected(e.target());
            for (int i = 0; i < r.bendCount(); i++) {
                if (both || r.getBend(i).isSelected()) {
                    r.getBend(i).moveBy(dx, dy);
                }
            }
        }
        lastX = x;
        lastY = y;
        view.updateView();
    }

    public void mouseReleasedLeft(double x, double y) {
        dragging = false;
        // box exists only if the pointer was dragged after a press on empty space.
        if (box != null) {
            // The nodes wholly inside the box join the selection.
            Rectangle2D r = boxRect(x, y);
            for (NodeCursor2 nc = getGraph2D().nodes(); nc.ok(); nc.next()) {
                NodeRealizer nr = getGraph2D().getRealizer(nc.node());
                // Only nodes wholly inside the box are added; the box adds to the selection and
                // clears nothing.
                if (r.contains(nr.getX(), nr.getY(), nr.getWidth(), nr.getHeight())) {
                    getGraph2D().setSelected(nc.node(), true);
                }
            }
            view.removeDrawable(box);
            box = null;
            view.updateView();
        }
        boxStart = null;
        if (realizerHandle != null) {
            realizerHandle.mouseReleasedLeft(x, y);
            realizerHandle = null;
        }
        // Every release ends any port drag and removes its edge watch.
        handleEdgeRemoved(this);
        if (groupHandler != null) {
            view.removeDrawable(groupRegion);
            groupHandler = null;
        }
        if (wedge != null) {
            view.removeDrawable(wedgeRegion);
            wedge = null;
        }
        if (child != null) {
            // The child gets the release last, after this mode's cleanup; it may hand the gesture
            // back through childDone.
            child.mouseReleasedLeft(x, y);
        }
    }

    /**
     * A left click on empty space creates a node there and selects it. A double click on an edge
     * puts a bend there, on a bend removes it (through the edge's bend handler).
     */
    public void mouseClicked(double x, double y) {
        // Clicks that are not left clicks, and clicks while a child has the gesture, are ignored.
        if (child != null || (lastPressEvent != null && !javax.swing.SwingUtilities.isLeftMouseButton(lastPressEvent))) {
            return;
        }
        HitInfo hit = getHitInfo(x, y);
        // Double clicks on bends and edges are handled first, so they never create a node.
        if (lastPressEvent != null && lastPressEvent.getClickCount() == 2 && (hit.isBend() || hit.isEdge())) {
            if (hit.isBend()) {
                hit.getBend().getRealizer().deleteBend(hit.getBend());
            } else {
                getGraph2D().unselectAll();
                getGraph2D().setSelected(getGraph2D().getRealizer(hit.getEdge()).createBend(x, y), true);
            }
            view.updateView();
            return;
        }
        // A click on any element creates no node.
        if (!nodeCreationAllowed || hit.hasHits()) {
            return;
        }
        Graph2D graph = getGraph2D();
        Node2 node = graph.createNode(x, y, null);
        graph.unselectAll();
        graph.setSelected(node, true);
        view.updateView();
    }

    /** Over a part of a node that takes presses, the pointer shows that part's cursor. */
    public void mouseMoved(double x, double y) {
        Node2 node = child == null ? getNodeAt(x, y) : null;
        // A handle is made on every move only to ask for its cursor.
        Anchor handle = node != null ? getGraph2D().getRealizer(node).createHandle(view, x, y) : null;
        if (handle instanceof PointerHandler && ((PointerHandler) handle).contains(x, y)) {
            view.setCursor(((PointerHandler) handle).cursorFor(view));
            handleCursor = true;
        } else if (handleCursor) {
            // The cursor is reset only if this mode set it, which leaves cursors set elsewhere
            // alone.
            view.setCursor(null);
            handleCursor = false;
        }
    }

    /** The child mode that has the current gesture, or null. */
    public ViewMode getTarget() {
        return child;
    }

    public EditController getCreateEdgeMode() {
        return createEdgeMode;
    }

    public void setCreateEdgeMode(EditController mode) {
        this.createEdgeMode = mode;
    }

    public void setNodeCreationAllowed(boolean allowed) {
        this.nodeCreationAllowed = allowed;
    }

    /** The edge-creation mode is shut off and on with this mode. */
    public void activate(boolean active) {
        super.activate(active);
        // This keeps the edge mode's closing flag in step with this mode.
        createEdgeMode.activate(active);
    }

    /** A child mode hands the gesture back. */
    void childDone(ViewMode mode) {
        // Only the child in charge can hand back the gesture; calls from any other mode are
        // ignored.
        if (child == mode) {
            child = null;
        }
    }

    /** The node under the world point, or null. */
    public Node2 getNodeAt(double x, double y) {
        return getGraph2D().findNode(x, y);
    }
}
