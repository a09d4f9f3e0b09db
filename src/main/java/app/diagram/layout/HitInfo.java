package app.diagram.layout;

import java.awt.geom.Point2D;
import java.util.Iterator;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * What lies under a point of a view: the topmost element that holds the point, taken from the
 * elements in hit-test order. At most one of node, edge, bend and label is set.
 */
public class HitInfo {
    private Node2 node;
    private Edge2 edge;
    private Bend bend;
    private Object label;
    private double x;
    private double y;

    /** An empty hit, filled by the setters. */
    public HitInfo() {
    }

    /**
     * Hit-tests the elements in the order given (topmost first) at world point (x, y). Which
     * elements take part (invisible ones or not) is the caller's filter. The willInsert flag says
     * the hit is for placing something new; it changes nothing here.
     */
    public HitInfo(Graph2D graph, Iterator elements, double x, double y, boolean willInsert) {
        this.x = x;
        this.y = y;
        // The first element that holds the point wins and ends the loop, so the order given
        // decides which overlapping element is hit. With no element holding the point, the hit
        // stays empty but keeps x and y.
        while (elements.hasNext()) {
            Object o = elements.next();
            if (o instanceof Node2) {
                NodeRealizer r = graph.getRealizer((Node2) o);
                // A node is hit by its realizer's own contains test.
                if (r.contains(x, y)) {
                    node = (Node2) o;
                    return;
                }
            } else if (o instanceof Edge2) {
                EdgeRealizer r = graph.getRealizer((Edge2) o);
                if (r.contains(x, y)) {
                    edge = (Edge2) o;
                    return;
                }
            } else if (o instanceof Bend) {
                if (((Bend) o).contains(x, y)) {
                    bend = (Bend) o;
                    return;
                }
            } else if (o instanceof TextLabel) {
                // A label is hit anywhere in its box.
                if (((TextLabel) o).getBox().contains(x, y)) {
                    label = o;
                    return;
                }
            }
        }
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean hasHits() {
        return node != null || edge != null || bend != null || label != null;
    }

    public boolean isNode() {
        return node != null;
    }

    public Node2 getNode() {
        return node;
    }

    public void setNode(Node2 node) {
        this.node = node;
    }

    public boolean isEdge() {
        return edge != null;
    }

    public Edge2 getEdge() {
        return edge;
    }

    public boolean isBend() {
        return bend != null;
    }

    public Bend getBend() {
        return bend;
    }

    public boolean isLabelHit() {
        return label != null;
    }

    /** The label hit: a NodeLabel or an EdgeLabel. */
    public TextLabel getLabel() {
        // Throws ClassCastException if setLabel was given something that is not a TextLabel.
        return (TextLabel) label;
    }

    /**
     * Takes any object; only a TextLabel can later be read back by getLabel.
     */
    public void setLabel(Object label) {
        this.label = label;
    }

    /** The node a port at the hit point would sit on: the node hit, or the node of the label hit. */
    private Node2 portNode() {
        Object subject = label instanceof TextLabel ? ((TextLabel) label).getSubject() : null;
        // A node hit comes before the label's subject. A label whose subject is not a node gives
        // null, so no port can go there.
        return node != null ? node : subject instanceof Node2 ? (Node2) subject : null;
    }

    /** Whether a source port may go at the hit point: it lies on a node. */
    public boolean canBeSource() {
        return portNode() != null;
    }

    public boolean canBeTarget() {
        return portNode() != null;
    }

    /** The point a source port goes to. */
    public Point2D getSourceValue() {
        // The hit point exactly as given, the same for source and target.
        return new Point2D.Double(x, y);
    }

    public Point2D getTargetValue() {
        return new Point2D.Double(x, y);
    }
}
