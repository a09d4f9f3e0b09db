package app.diagram.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * The edge-creation mode: a press on a node takes it as the source, dragging draws a line to the
 * pointer, and a release on a node creates the edge between the two. A release elsewhere creates
 * nothing. When it runs as the child of an {@link EditMode}, control returns to the parent once
 * the gesture ends.
 */
public class EditController extends ViewMode {
    /** The view the mode works in; a drop handler may bind it for a lookup only. */
    Graph2DView owner;
    /** The source node while an edge is being drawn, else null. */
    private Node2 selection;
    private double startX;
    private double startY;
    /** The pointer's point while an edge is being drawn, else null. */
    Point2 extra;
    /** Paints the edge being drawn, from the source to the pointer; in the view while drawing. */
    private Drawable line;
    private final ChangeHandler changeHandler = new ChangeHandler(this);
    private EditMode parent;
    /** The scheduled hand-back of the gesture to the parent mode (a ReactivateTask), or null. */
    private Runnable pendingTask;
    /** Set while the mode is shut off, when the parent is not to be reactivated. */
    private boolean closing;
    private Edge2 lastEdge;

    public EditController() {
    }

    public EditController(Graph2DView view) {
        setActiveView(view);
    }

    public void setActiveView(Graph2DView view) {
        // The listener moves from the old view to the new one, so only the current view's graph
        // changes reach the handler.
        if (owner != null) {
            owner.removePropertyChangeListener("Graph2D", changeHandler);
        }
        super.setActiveView(view);
        owner = view;
        if (view != null) {
            view.addPropertyChangeListener("Graph2D", changeHandler);
        }
    }

    public void activate(boolean active) {
        super.activate(active);
        // closing is set whenever the mode is shut off and cleared when it is switched on.
        closing = !active;
    }

    static Runnable pendingTask(EditController c) {
        return c.pendingTask;
    }

    static void setPendingTask(EditController c, Runnable task) {
        c.pendingTask = task;
    }

    static boolean isClosing(EditController c) {
        return c.closing;
    }

    /** Hands the gesture back to the parent mode, if the mode runs as a child. */
    void reactivateParent() {
        if (parent != null) {
            parent.childDone(this);
        }
    }

    void setParent(EditMode parent) {
        this.parent = parent;
    }

    /** What node lies under the world point (only nodes count here). */
    public HitInfo getNodeAt(double x, double y) {
        HitInfo hit = new HitInfo();
        // Only nodes count; edges, bends and labels under the point are ignored.
        hit.setNode(owner.getGraph2D().findNode(x, y));
        return hit;
    }

    /** Whether an edge may start at the node, pressed at the world point. */
    public boolean acceptSourceNode(Node2 node, double x, double y) {
        return node != null;
    }

    /** Whether the edge being drawn may end at the node. */
    public boolean acceptTargetNode(Node2 node, double x, double y) {
        return node != null;
    }

    /** The edge the last gesture created, or null. */
    public Edge2 getLastCreatedEdge() {
        return lastEdge;
    }

    public void refresh() {
        if (owner != null) {
            owner.updateView();
        }
    }

    static Node2 selectionOf(EditController c) {
        return c.selection;
    }

    static void setSelection(EditController c, Node2 node) {
        c.selection = node;
        // Clearing the source also takes the drawn line out of the view and forgets the pointer.
        // Setting a node adds nothing.
        if (node == null && c.owner != null) {
            c.owner.removeDrawable(c.line);
            c.extra = null;
        }
    }

    public void mousePressedLeft(double x, double y) {
        Node2 n = getNodeAt(x, y).getNode();
        // Cleared on every press, so a gesture that creates no edge leaves getLastCreatedEdge
        // null.
        lastEdge = null;
        if (n == null || !acceptSourceNode(n, x, y)) {
            // A press off an accepted node ends the gesture at once and hands it back to the
            // parent.
            finish();
            return;
        }
        selection = n;
        NodeRealizer r = owner.getGraph2D().getRealizer(n);
        // The line starts at the source node's centre, not where it was pressed.
        startX = r.getCenterX();
        startY = r.getCenterY();
        extra = new Point2(x, y);
        line = new ElementsDrawable(this, new EdgeSet(new Point2(startX, startY)), r.getBoundingBox(), n, null);
        // The drawable stays in the view until setSelection(this, null) removes it.
        owner.addDrawable(line);
    }

    public void mouseDraggedLeft(double x, double y) {
        if (selection != null) {
            extra = new Point2(x, y);
            refresh();
        }
    }

    public void mouseReleasedLeft(double x, double y) {
        if (selection != null) {
            Node2 target = getNodeAt(x, y).getNode();
            Graph2D graph = owner.getGraph2D();
            if (target != null && acceptTargetNode(target, x, y)) {
                // Afterwards the new edge is the only selected element.
                lastEdge = graph.createEdge(selection, target);
                graph.unselectAll();
                graph.setSelected(lastEdge, true);
            }
            // The drawing state is cleared whether or not an edge was created.
            setSelection(this, null);
        }
        // Every release ends the gesture, even one with no press before it.
        finish();
    }

    /** Paints the edge being drawn from one of its points to the pointer. */
    void paintElement(Graphics2D g, Point2 p, Node2 source, Edge2 edge) {
        g.setColor(Color.GRAY);
        // extra is set only while an edge is being drawn, and this is painted only then.
        g.draw(new Line2D.Double(p.getX(), p.getY(), extra.getX(), extra.getY()));
    }

    /** Whether an edge is being drawn, so the pointer's end is painted too. */
    static boolean hasExtra(EditController c) {
        return c.selection != null;
    }

    /** Marks the pointer's end of the edge being drawn. */
    void paintExtra(Graphics2D g, Point2 p) {
        g.setColor(Color.GRAY);
        // This is a 4 by 4 square centred on the point.
        g.fill(new Rectangle2D.Double(p.getX() - 2, p.getY() - 2, 4, 4));
    }

    static Rectangle extraBounds(EditController c) {
        // These bounds match the square paintExtra draws around the pointer.
        return new Rectangle2D.Double(c.extra.getX() - 2, c.extra.getY() - 2, 4, 4).getBounds();
    }

    private void finish() {
        refresh();
        // The parent takes the gesture back, the same as reactivateParent.
        if (parent != null) {
            parent.childDone(this);
        }
    }
}
