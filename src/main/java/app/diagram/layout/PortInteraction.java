package app.diagram.layout;

import app.geom.Point2;
import app.reflect.Edge2;
import java.awt.event.ActionEvent;

/**
 * A view mode that assigns the end ports of an edge by clicks: while editing the source, a click
 * on the edge's source node puts the source port there; while editing the target, a click on its
 * target node puts the target port there.
 */
public class PortInteraction extends ViewMode {
    /**
     * These match the mode values PortEditor reads: 1 for the source, 2 for the target.
     */
    public static final byte SOURCE = 1;
    public static final byte TARGET = 2;

    private final PortEditor editor = new PortEditor();
    private final ActionDispatcher dispatcher = new ActionDispatcher(this);
    private Point2 pressLocation;

    public PortInteraction() {
    }

    /** Starts assigning the source (SOURCE) or target (TARGET) port of the edge by clicks. */
    public void edit(Edge2 edge, byte mode) {
        // The graph is fixed at this call. commit skips the edge if it has since left that graph.
        editor.edit(getGraph2D(), edge, mode);
    }

    public void mousePressedLeft(double x, double y) {
        // Read and replaced through the static accessors below. The click handler gets no
        // coordinates of its own.
        pressLocation = new Point2(x, y);
    }

    public void mouseClicked(double x, double y) {
        // The click's own coordinates are dropped here. Only the press location recorded earlier
        // stays at hand.
        dispatcher.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "click"));
    }

    /** What lies at the world point, as a place for a port. */
    HitInfo portAt(double x, double y) {
        return getHitInfo(x, y);
    }

    static Point2 pressLocation(PortInteraction p) {
        return p.pressLocation;
    }

    static void setPressLocation(PortInteraction p, Point2 location) {
        p.pressLocation = location;
    }

    static PortEditor editor(PortInteraction p) {
        return p.editor;
    }
}
