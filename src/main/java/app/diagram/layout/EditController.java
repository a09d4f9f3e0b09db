package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.Node2;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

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
    private double endX;
    private double endY;
    private final Drawable line = new Drawable() {
        public void paint(Graphics2D g) {
            g.setColor(Color.GRAY);
            g.draw(new Line2D.Double(startX, startY, endX, endY));
        }

        public Rectangle getBounds() {
            return new Line2D.Double(startX, startY, endX, endY).getBounds();
        }
    };
    private final ChangeHandler changeHandler = new ChangeHandler(this);
    private EditMode parent;
    private Edge2 lastEdge;

    public EditController() {
    }

    public EditController(Graph2DView view) {
        setActiveView(view);
    }

    public void setActiveView(Graph2DView view) {
        if (owner != null) {
            owner.removePropertyChangeListener("Graph2D", changeHandler);
        }
        super.setActiveView(view);
        owner = view;
        if (view != null) {
            view.addPropertyChangeListener("Graph2D", changeHandler);
        }
    }

    void setParent(EditMode parent) {
        this.parent = parent;
    }

    /** What node lies under the world point (only nodes count here). */
    public HitInfo getNodeAt(double x, double y) {
        HitInfo hit = new HitInfo();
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
        if (node == null && c.owner != null) {
            c.owner.removeDrawable(c.line);
        }
    }

    public void mousePressedLeft(double x, double y) {
        Node2 n = getNodeAt(x, y).getNode();
        lastEdge = null;
        if (n == null || !acceptSourceNode(n, x, y)) {
            finish();
            return;
        }
        selection = n;
        NodeRealizer r = owner.getGraph2D().getRealizer(n);
        startX = r.getCenterX();
        startY = r.getCenterY();
        endX = x;
        endY = y;
        owner.addDrawable(line);
    }

    public void mouseDraggedLeft(double x, double y) {
        if (selection != null) {
            endX = x;
            endY = y;
            refresh();
        }
    }

    public void mouseReleasedLeft(double x, double y) {
        if (selection != null) {
            Node2 target = getNodeAt(x, y).getNode();
            Graph2D graph = owner.getGraph2D();
            if (target != null && acceptTargetNode(target, x, y)) {
                lastEdge = graph.createEdge(selection, target);
                graph.unselectAll();
                graph.setSelected(lastEdge, true);
            }
            setSelection(this, null);
        }
        finish();
    }

    private void finish() {
        refresh();
        if (parent != null) {
            parent.childDone(this);
        }
    }
}
