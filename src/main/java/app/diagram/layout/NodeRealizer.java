package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import app.reflect.Node2;
import layout.Shape;

/**
 * The look and the box of a node in a {@link Graph2D}: location (upper left corner), size, colours,
 * line type, labels, selection and visibility. A subclass paints the node itself; the box is also
 * the node's shape for the layouters.
 */
public abstract class NodeRealizer extends LabeledRealizer<NodeLabel> implements Shape {
    /** Guard flags of the shipped code; always false. */
    static final boolean active = false;
    static final boolean compatMode = false;
    static final boolean P = false;
    static final boolean ENABLED = false;
    static final boolean flowFlag = false;
    static final boolean enabled = false;

    private double x;
    private double y;
    /**
     * A new node starts as a 30 by 30 box at the origin.
     */
    private double width = 30;
    private double height = 30;
    private Color fillColor = new Color(255, 204, 0);
    private Color lineColor = Color.black;
    private LineType lineType = LineType.LINE_1;
    /** The node's ports (EdgeSide), where edge ends can be bound. */
    private final ArrayList ports = new ArrayList();
    Node2 node;
    Graph2D graph;

    protected NodeRealizer() {
    }

    /** Copies the look, box and labels' texts of the given realizer. */
    protected NodeRealizer(NodeRealizer r) {
        x = r.x;
        y = r.y;
        width = r.width;
        height = r.height;
        fillColor = r.fillColor;
        lineColor = r.lineColor;
        lineType = r.lineType;
        visible = r.visible;
        copyLabels(r);
    }

    /** A new realizer of the same kind with the same look and box. */
    public abstract NodeRealizer createCopy();

    public Node2 getNode() {
        return node;
    }

    public Graph2D getGraph2D() {
        return graph;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Uses the current size, so set the size first: a 30 by 30 node centred at (50, 50) sits at
     * (35, 35).
     */
    public void setCenter(double cx, double cy) {
        setLocation(cx - width / 2, cy - height / 2);
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * x and y are the upper left corner, not the centre.
     */
    public void setFrame(double x, double y, double width, double height) {
        setSize(width, height);
        setLocation(x, y);
    }

    public void moveBy(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color c) {
        lineColor = c;
    }

    public LineType getLineType() {
        return lineType;
    }

    public void setLineType(LineType t) {
        lineType = t;
    }

    NodeLabel createLabel() {
        return new NodeLabel();
    }

    void own(NodeLabel label, boolean owned) {
        label.setRealizer(owned ? this : null);
    }

    // ---------------------------------------------------------------------------------------------
    // Ports
    // ---------------------------------------------------------------------------------------------

    public void addEdge(EdgeSide port) {
        // A port added twice is listed twice; nothing checks for duplicates.
        port.setOwner(this);
        ports.add(port);
    }

    public void removeEdge(EdgeSide port) {
        // Removes only the first entry, and clears the owner only when the port was listed.
        if (ports.remove(port)) {
            port.setOwner(null);
        }
    }

    public EdgeSide getEdge(int i) {
        // Throws IndexOutOfBoundsException outside 0 to edgeSideCount() - 1.
        return (EdgeSide) ports.get(i);
    }

    public int edgeSideCount() {
        return ports.size();
    }

    public java.util.Iterator edgeIterator() {
        return ports.iterator();
    }

    // ---------------------------------------------------------------------------------------------
    // Hits and bounds
    // ---------------------------------------------------------------------------------------------

    public boolean contains(double px, double py) {
        // The box is closed, so a point on the outline counts as inside.
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    /**
     * Where the segment from (x1, y1) inside the node to (x2, y2) outside it crosses the node's
     * outline, found by halving the segment; false (and result untouched) when the first point is
     * outside or the second inside.
     */
    public boolean findIntersection(double x1, double y1, double x2, double y2, Point2D result) {
        if (!contains(x1, y1) || contains(x2, y2)) {
            return false;
        }
        // The inside end stays inside and the outside end outside. After 24 halvings a segment 100
        // long is about 6e-6 long, and the result is its outside end, on or just beyond the
        // outline.
        for (int i = 0; i < 24; i++) {
            double mx = (x1 + x2) / 2, my = (y1 + y2) / 2;
            if (contains(mx, my)) {
                x1 = mx;
                y1 = my;
            } else {
                x2 = mx;
                y2 = my;
            }
        }
        result.setLocation(x2, y2);
        return true;
    }

    /** The box, grown to take in the labels. */
    public Rectangle2D getBoundingBox() {
        Rectangle2D r = new Rectangle2D.Double(x, y, width, height);
        // Hidden labels do not grow the box.
        for (int i = 0; i < labels.size(); i++) {
            if (getLabel(i).isVisible()) {
                Rectangle2D.union(r, getLabel(i).getBox(), r);
            }
        }
        return r;
    }

    /** The auto-bounds side of the realizer (a group realizer's), or null. */
    public app.graph.hierarchy.BoundedItem getBoundedItem() {
        return null;
    }

    /** The size bounds of the realizer, or null. */
    public SizeProvider getSizeProvider() {
        return null;
    }

    /** The handle for a press at the point on a part of this realizer that reacts to clicks, or null. */
    public Anchor createHandle(Graph2DView view, double x, double y) {
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Painting
    // ---------------------------------------------------------------------------------------------

    /** Paints the node, then its labels. */
    public void paint(Graphics2D g) {
        // An invisible node paints neither its body nor its labels.
        if (!visible) {
            return;
        }
        paintNode(g);
        paintLabels(g);
    }

    /** Paints the node cheaply, as at small zoom: a filled box with no labels. */
    public void paintSloppy(Graphics2D g) {
        if (!visible) {
            return;
        }
        // No outline and no labels, only the fill.
        g.setColor(fillColor);
        g.fill(new Rectangle2D.Double(x, y, width, height));
    }

    public void paintLabels(Graphics2D g) {
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(g);
        }
    }

    /** Paints the node's body, showing the selection. */
    protected abstract void paintNode(Graphics2D g);
}
