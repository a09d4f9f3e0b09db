package app.diagram.layout;

import app.geom.Point2;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * What a drag snaps against in a view: the grid, candidate points (such as other bends and node
 * centres), and the location being dragged with its reference point (the other end of the segment).
 * It runs the move constraints of a drag in turn.
 */
public class SnapContext {
    final Graph2DView view;
    /** Points a dragged bend is caught by. */
    final List candidates = new ArrayList();
    private double gridSize;
    private boolean gridEnabled;
    /**
     * In screen units. toPoint divides it by the zoom, so at zoom 2 a port is caught within 2.5
     * world units.
     */
    private double snapDistance = 5;
    private boolean segmentSnapping = true;
    private boolean centerSnapping = true;
    private Point2 location = Point2.ORIGIN;
    private Point2 referencePoint = Point2.ORIGIN;

    public SnapContext(Graph2DView view) {
        this.view = view;
    }

    public void setGrid(double size, boolean enabled) {
        this.gridSize = size;
        this.gridEnabled = enabled;
    }

    public boolean isGridEnabled() {
        // The grid counts as on only with a positive size, whatever setGrid was given.
        return gridEnabled && gridSize > 0;
    }

    public void setSnapDistance(double distance) {
        this.snapDistance = distance;
    }

    public void setSegmentSnapping(boolean on) {
        this.segmentSnapping = on;
    }

    public void setCenterSnapping(boolean on) {
        this.centerSnapping = on;
    }

    public List getCandidates() {
        return candidates;
    }

    /** The location of the dragged handle as the drag stands. */
    public Point2 getLocation() {
        return location;
    }

    public void setLocation(Point2 location) {
        this.location = location;
    }

    /** The fixed point the dragged handle is measured against. */
    public Point2 getReferencePoint() {
        return referencePoint;
    }

    public void setReferencePoint(Point2 referencePoint) {
        this.referencePoint = referencePoint;
    }

    static double getGridSize(SnapContext c) {
        return c.gridSize;
    }

    static double snapDistance(SnapContext c) {
        return c.snapDistance;
    }

    static boolean segmentSnapping(SnapContext c) {
        return c.segmentSnapping;
    }

    static boolean centerSnapping(SnapContext c) {
        return c.centerSnapping;
    }

    /** The grid point nearest to (x, y), or null when the grid is off. */
    static Point2 findGridPoint(SnapContext c, double x, double y, double size) {
        // A size of zero or less also returns null, which keeps the division below from running.
        if (!c.isGridEnabled() || size <= 0) {
            return null;
        }
        // Math.round rounds halves up. With size 10, (14, 25) gives (10, 30), and -15 goes to -10.
        return new Point2(Math.round(x / size) * size, Math.round(y / size) * size);
    }

    /**
     * Where a point dragged to (x, y) lands: the preferred point (the drag kept to its axis, or
     * (x, y) itself when null) caught by the nearest candidate within the distance, else by the
     * grid point within the distance, else the preferred point.
     */
    static Point2 findSnapPoint(SnapContext c, double x, double y, double distance, List candidates,
                                Point2 preferred) {
        // The candidates and the grid are measured from the preferred point, not from (x, y).
        Point2 p = preferred != null ? preferred : new Point2(x, y);
        Point2 best = null;
        double bestDist = distance;
        for (int i = 0; i < candidates.size(); i++) {
            Point2 q = (Point2) candidates.get(i);
            double d = Point2.distance(p, q);
            // A candidate exactly at the distance still catches. Because of <=, the later of two
            // equally near candidates wins.
            if (d <= bestDist) {
                bestDist = d;
                best = q;
            }
        }
        // A catching candidate beats the grid even when a grid point lies nearer.
        if (best != null) {
            return best;
        }
        Point2 g = findGridPoint(c, p.x, p.y, getGridSize(c));
        if (g != null && Point2.distance(p, g) <= distance) {
            return g;
        }
        return p;
    }

    /**
     * Runs the constraints on a point dragged to (x, y) and returns where it lands. The dragged
     * location is kept up to date for the constraints that read it.
     */
    public Point2 applyConstraints(List constraints, double x, double y) {
        Point2 raw = new Point2(x, y);
        Point2D.Double p = new Point2D.Double(x, y);
        // Collects the axes earlier constraints report as handled, so later constraints can leave
        // those axes alone.
        byte restrictions = 0;
        for (int i = 0; i < constraints.size(); i++) {
            MoveConstraint c = (MoveConstraint) constraints.get(i);
            // A constraint acts only when it refuses the move. It then moves p in place. Later
            // constraints see the moved point, while raw stays the original drag point.
            if (!c.isMoveAllowed(raw, new Point2(p.x, p.y), restrictions)) {
                restrictions = c.applyMove(raw, p, restrictions);
            }
        }
        // Stored for constraints that read the dragged location during the next drag step.
        location = new Point2(p.x, p.y);
        return location;
    }

    /** A drag of source to the world point p. */
    DragEvent toDragEvent(Object source, Point2 p) {
        return new DragEvent(source, p);
    }

    /** Where a port dragged by the editor lands: the event's point under the editor's rules. */
    Point2 toPoint(PortEditor editor, DragEvent e) {
        // Turns the screen snap distance into world units. The rules are built on the first drag
        // of a change and then reused.
        return applyConstraints(editor.rules(snapDistance / view.getZoom()), e.getPoint().x, e.getPoint().y);
    }
}
