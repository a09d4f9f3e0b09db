package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * A node realizer that stands for one of several realizers, its styles, at a time: the box, hits
 * and painting are those of the active style. Its own labels stay whichever style is active.
 */
public class BaseRealizer extends NodeRealizer {
    private final ArrayList styles = new ArrayList();
    private NodeRealizer active;

    public BaseRealizer() {
        this(new ShapeNodeRealizer());
    }

    /** Stands for the given realizer; for another BaseRealizer, for copies of its styles. */
    public BaseRealizer(NodeRealizer realizer) {
        // Copying another BaseRealizer copies each of its styles, so no style is shared, and the
        // copy of its active style becomes active.
        if (realizer instanceof BaseRealizer) {
            BaseRealizer other = (BaseRealizer) realizer;
            for (int i = 0; i < other.styles.size(); i++) {
                NodeRealizer copy = other.getStyle(i).createCopy();
                styles.add(copy);
                // Compared by identity on the raw list entry, since the style and its copy are
                // different objects.
                if (other.styles.get(i) == other.active) {
                    active = copy;
                }
            }
        } else {
            styles.add(realizer);
            active = realizer;
        }
    }

    public NodeRealizer createCopy() {
        return createCopy(this);
    }

    public NodeRealizer createCopy(NodeRealizer realizer) {
        return new BaseRealizer(realizer);
    }

    public void addStyle(NodeRealizer style) {
        styles.add(style);
    }

    public int styleCount() {
        return styles.size();
    }

    public NodeRealizer getStyle(int index) {
        return bind((NodeRealizer) styles.get(index));
    }

    /** The active style. */
    public NodeRealizer getContext() {
        return bind(active);
    }

    /** Makes the style, one of this realizer's styles, the active one. */
    public void setActiveStyle(NodeRealizer style) {
        active = style;
        // Without a graph there is no view to repaint.
        if (graph != null) {
            graph.updateViews();
        }
    }

    /** A style works for the same node and graph as this realizer. */
    private NodeRealizer bind(NodeRealizer style) {
        // Each handed-out style gets this realizer's node and graph at that moment, so it draws
        // for the same node.
        style.node = node;
        style.graph = graph;
        return style;
    }

    public double getX() {
        return active.getX();
    }

    public double getY() {
        return active.getY();
    }

    public double getWidth() {
        return active.getWidth();
    }

    public double getHeight() {
        return active.getHeight();
    }

    public double getCenterX() {
        return active.getCenterX();
    }

    public double getCenterY() {
        return active.getCenterY();
    }

    public void setLocation(double x, double y) {
        active.setLocation(x, y);
    }

    public void setSize(double width, double height) {
        active.setSize(width, height);
    }

    public void setCenter(double cx, double cy) {
        active.setCenter(cx, cy);
    }

    public void moveBy(double dx, double dy) {
        active.moveBy(dx, dy);
    }

    public boolean contains(double px, double py) {
        return active.contains(px, py);
    }

    public Rectangle2D getBoundingBox() {
        Rectangle2D r = active.getBoundingBox();
        for (int i = 0; i < labelCount(); i++) {
            if (getLabel(i).isVisible()) {
                // Only visible labels widen the box; union writes its result into r.
                Rectangle2D.union(r, getLabel(i).getBox(), r);
            }
        }
        return r;
    }

    void setSelected(boolean selected) {
        super.setSelected(selected);
        // The active style is selected as well, so its painting shows the state.
        active.setSelected(selected);
    }

    public void paintSloppy(Graphics2D g) {
        if (isVisible()) {
            // An invisible realizer skips sloppy painting.
            active.paintSloppy(g);
        }
    }

    protected void paintNode(Graphics2D g) {
        // Paints the active style bound to this realizer's node and graph, then the active style's
        // labels.
        getContext().paintNode(g);
        active.paintLabels(g);
    }
}
