package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.reflect.Edge2;

/**
 * The look and the path of an edge in a {@link Graph2D}: its end points (as offsets from the centres
 * of the end nodes), bends, line colour and type, arrows and labels. The path starts and ends where
 * it leaves the outline of its end nodes. A subclass says how the points are joined.
 */
public abstract class EdgeRealizer extends LabeledRealizer<EdgeLabel> {
    /** How close (in world units) a point must come to the path to hit the edge. */
    static final double HIT_DISTANCE = 3;

    /**
     * Each bend is made with this realizer as its owner, so bends are never shared between edges.
     */
    private final BendList bends = new BendList();
    private NodeStrategy bendHandler = new DefaultNodeStrategy();
    private Port2 sourcePort = new Port2();
    private Port2 targetPort = new Port2();
    private Color lineColor = Color.black;
    private LineType lineType = LineType.LINE_1;
    private Arrow sourceArrow = Arrow.NONE;
    private Arrow targetArrow = Arrow.NONE;
    Edge2 edge;
    Graph2D graph;

    protected EdgeRealizer() {
        // Both ports report to this realizer from the start; setSourcePort and setTargetPort move
        // the ownership.
        sourcePort.setOwner(this);
        targetPort.setOwner(this);
    }

    /** Copies the look, end offsets, bends and labels' texts of the given realizer. */
    protected EdgeRealizer(EdgeRealizer r) {
        // The no-argument constructor runs first, so the new ports are owned by this realizer
        // before their offsets are copied.
        this();
        // Only the offsets are copied, not the port objects, so the copy and the original never
        // share a port.
        sourcePort.setOffset(r.sourcePort.getOffsetX(), r.sourcePort.getOffsetY());
        targetPort.setOffset(r.targetPort.getOffsetX(), r.targetPort.getOffsetY());
        lineColor = r.lineColor;
        lineType = r.lineType;
        sourceArrow = r.sourceArrow;
        targetArrow = r.targetArrow;
        visible = r.visible;
        for (int i = 0; i < r.bendCount(); i++) {
            // New bends owned by this realizer are made at the same coordinates; the original's
            // bend objects stay with it.
            appendBend(r.getBend(i).getX(), r.getBend(i).getY());
        }
        copyLabels(r);
    }

    public abstract EdgeRealizer createCopy();

    public Edge2 getEdge() {
        return edge;
    }

    public Graph2D getGraph2D() {
        return graph;
    }

    public NodeRealizer getSourceRealizer() {
        // Outside a graph there is no node to ask, so both end realizers are null.
        return graph == null ? null : graph.getRealizer(edge.source());
    }

    public NodeRealizer getTargetRealizer() {
        return graph == null ? null : graph.getRealizer(edge.target());
    }

    // ---------------------------------------------------------------------------------------------
    // End points and bends
    // ---------------------------------------------------------------------------------------------

    /** The source end: an offset from the centre of the source node. */
    public Port2 getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(Port2 port) {
        // The old port drops its owner first, so it stops reporting to this edge once it is
        // replaced.
        sourcePort.setOwner(null);
        sourcePort = port;
        port.setOwner(this);
    }

    public Port2 getTargetPort() {
        return targetPort;
    }

    public void setTargetPort(Port2 port) {
        targetPort.setOwner(null);
        targetPort = port;
        port.setOwner(this);
    }

    /** Told by a port of this edge before its offset changes. */
    public void portsChanged() {
    }

    /** Whether the end ports are shown and can be hit: while the edge is selected. */
    public boolean showsPorts() {
        // Ports are shown and hit only while the edge is selected.
        return selected;
    }

    /** Whether the ports of the given edge are to be painted into the graphics. */
    static boolean shouldPaint(EdgeRealizer owner, Graphics2D g) {
        return owner != null && owner.showsPorts();
    }

    /** The source end in world coordinates (the node centre moved by the port offset). */
    public Point2D getSourcePoint() {
        NodeRealizer r = getSourceRealizer();
        // Without a node the centre counts as the origin, so offset (5, -3) is the point (5, -3).
        return r == null ? new Point2D.Double(sourcePort.getOffsetX(), sourcePort.getOffsetY())
            : new Point2D.Double(sourcePort.absoluteX(r), sourcePort.absoluteY(r));
    }

    public Point2D getTargetPoint() {
        NodeRealizer r = getTargetRealizer();
        return r == null ? new Point2D.Double(targetPort.getOffsetX(), targetPort.getOffsetY())
            : new Point2D.Double(targetPort.absoluteX(r), targetPort.absoluteY(r));
    }

    /** Puts the source end at the world point: the source port's offset from the node's centre. */
    public void setSourcePoint(Point2D p) {
        NodeRealizer r = getSourceRealizer();
        // This is the reverse of getSourcePoint: with the centre at (100, 50), the point (110, 40)
        // stores offset (10, -10).
        sourcePort.setOffset(p.getX() - (r == null ? 0 : r.getCenterX()), p.getY() - (r == null ? 0 : r.getCenterY()));
    }

    public void setTargetPoint(Point2D p) {
        NodeRealizer r = getTargetRealizer();
        targetPort.setOffset(p.getX() - (r == null ? 0 : r.getCenterX()), p.getY() - (r == null ? 0 : r.getCenterY()));
    }

    public BendList bends() {
        return bends;
    }

    public int bendCount() {
        return bends.size();
    }

    public Bend getBend(int i) {
        return bends.get(i);
    }

    public Bend appendBend(double x, double y) {
        Bend b = new Bend(this, x, y);
        bends.add(b);
        return b;
    }

    /** Inserts a bend at the given index (0 = next to the source). */
    public Bend insertBend(int index, double x, double y) {
        Bend b = new Bend(this, x, y);
        // Index 0 puts the bend before all others; index bendCount() appends it next to the
        // target.
        bends.add(index, b);
        return b;
    }

    public void removeBend(Bend b) {
        bends.remove(b);
    }

    public NodeStrategy getBendHandler() {
        return bendHandler;
    }

    public void setBendHandler(NodeStrategy handler) {
        this.bendHandler = handler;
    }

    /** Creates a bend at the point through the bend handler, where the point lies on the path. */
    public Bend createBend(double x, double y) {
        // The handler decides where in the list the bend goes and what else changes.
        return bendHandler.locateBend(this, bends, x, y);
    }

    /** Removes the bend through the bend handler. */
    public void deleteBend(Bend b) {
        bendHandler.removeBend(this, bends, b);
    }

    /**
     * The segment of the path the point lies on: 0 from the source to the first bend, k after the
     * k-th bend; -1 when on none.
     */
    public int indexAt(double x, double y) {
        // Segment i runs from path point i to i+1, so inserting a bend at index i splits it. With
        // two bends, a hit between them gives 1.
        List pts = getPathPoints();
        for (int i = 1; i < pts.size(); i++) {
            Point2D a = (Point2D) pts.get(i - 1);
            Point2D b = (Point2D) pts.get(i);
            // The first segment in reach wins, so near a bend the earlier segment takes the point.
            if (Line2D.ptSegDist(a.getX(), a.getY(), b.getX(), b.getY(), x, y) <= HIT_DISTANCE) {
                return i - 1;
            }
        }
        return -1;
    }

    /** A bend at the point, on the segment of the path it lies on or, off it, at the end. */
    public Bend createBendAt(double x, double y) {
        int index = indexAt(x, y);
        // A point off the path gets the last bend, next to the target.
        Bend b = index >= 0 ? insertBend(index, x, y) : appendBend(x, y);
        markChanged();
        return b;
    }

    /** The path changed: the views of the graph repaint. */
    public void markChanged() {
        // An edge outside a graph repaints nothing.
        if (graph != null) {
            graph.updateViews();
        }
    }

    public void clearBends() {
        bends.clear();
    }

    // ---------------------------------------------------------------------------------------------
    // Look
    // ---------------------------------------------------------------------------------------------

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

    public Arrow getSourceArrow() {
        return sourceArrow;
    }

    public void setSourceArrow(Arrow a) {
        sourceArrow = a;
    }

    public Arrow getTargetArrow() {
        return targetArrow;
    }

    public void setTargetArrow(Arrow a) {
        targetArrow = a;
    }

    /** Same as {@link #setTargetArrow}. */
    public void setArrow(Arrow a) {
        setTargetArrow(a);
    }

    EdgeLabel createLabel() {
        return new EdgeLabel();
    }

    void own(EdgeLabel label, boolean owned) {
        label.setRealizer(owned ? this : null);
    }

    // ---------------------------------------------------------------------------------------------
    // The path
    // ---------------------------------------------------------------------------------------------

    /**
     * The points of the visible path: where it leaves the source outline, the bends, and where it
     * meets the target outline. An end point inside the other node's outline is kept unclipped.
     */
    public List getPathPoints() {
        ArrayList pts = new ArrayList();
        // The list always holds the source and the target point, so at least two points; paintPath
        // and getBoundingBox rely on this.
        pts.add(getSourcePoint());
        for (int i = 0; i < bends.size(); i++) {
            pts.add(new Point2D.Double(bends.get(i).getX(), bends.get(i).getY()));
        }
        pts.add(getTargetPoint());
        NodeRealizer s = getSourceRealizer();
        NodeRealizer t = getTargetRealizer();
        if (s != null) {
            // The source end is clipped along the first segment, towards the first bend or, with
            // no bends, the target.
            clipEnd(s, sourcePort, pts, 0, 1);
        }
        // Clipping replaces points and never adds any, so the size counted here holds for the
        // target end too.
        int n = pts.size();
        if (t != null) {
            // With no bends the target end is clipped towards the source point, which has already
            // been clipped.
            clipEnd(t, targetPort, pts, n - 1, n - 2);
        }
        return pts;
    }

    private static void clipEnd(NodeRealizer r, Port2 port, List pts, int end, int next) {
        Point2D p = (Point2D) pts.get(end);
        Point2D q = (Point2D) pts.get(next);
        Point2D.Double result = new Point2D.Double();
        // When no crossing is found, the end point stays as it was.
        if (port.intersects(r, p.getX(), p.getY(), q.getX(), q.getY(), result)) {
            pts.set(end, result);
        }
    }

    /** The path as a shape, from the given points. */
    protected abstract GeneralPath calcPath(List points);

    public GeneralPath getPath() {
        return calcPath(getPathPoints());
    }

    public double getPathLength() {
        List pts = getPathPoints();
        double len = 0;
        for (int i = 1; i < pts.size(); i++) {
            // This is the length of the polyline, not of the shape calcPath draws: (0,0), (3,4),
            // (3,10) gives 5 + 6 = 11.
            len += ((Point2D) pts.get(i - 1)).distance((Point2D) pts.get(i));
        }
        return len;
    }

    /** The point at the given distance along the path from its source end. */
    public Point2D pointAlongPath(double distance) {
        List pts = getPathPoints();
        for (int i = 1; i < pts.size(); i++) {
            Point2D a = (Point2D) pts.get(i - 1);
            Point2D b = (Point2D) pts.get(i);
            double d = a.distance(b);
            // The last segment takes any distance left over, so a distance past the end gives the
            // target point. For the path above, 8 gives 3 into the second segment, f = 0.5, point
            // (3, 7).
            if (distance <= d || i == pts.size() - 1) {
                // A zero-length segment gives f = 0, which avoids dividing by zero. A negative
                // distance is clamped to the segment's start.
                double f = d == 0 ? 0 : Math.min(1, Math.max(0, distance / d));
                return new Point2D.Double(a.getX() + f * (b.getX() - a.getX()), a.getY() + f * (b.getY() - a.getY()));
            }
            distance -= d;
        }
        return (Point2D) pts.get(0);
    }

    /** Whether the point lies on the path (within a few units), on a bend, or on a label. */
    public boolean contains(double x, double y) {
        // Only the straight segments between the path points are tested, each with HIT_DISTANCE of
        // slack.
        List pts = getPathPoints();
        for (int i = 1; i < pts.size(); i++) {
            Point2D a = (Point2D) pts.get(i - 1);
            Point2D b = (Point2D) pts.get(i);
            if (Line2D.ptSegDist(a.getX(), a.getY(), b.getX(), b.getY(), x, y) <= HIT_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    public Rectangle2D getBoundingBox() {
        List pts = getPathPoints();
        // The box starts with zero size at the first point and grows to hold the others.
        Point2D p0 = (Point2D) pts.get(0);
        Rectangle2D r = new Rectangle2D.Double(p0.getX(), p0.getY(), 0, 0);
        for (int i = 1; i < pts.size(); i++) {
            r.add((Point2D) pts.get(i));
        }
        // The box grows on every side by the longer arrow plus the hit slack: arrows of 8 and 0
        // give 11 each way, so 22 more width.
        double grow = Math.max(sourceArrow.getArrowLength(), targetArrow.getArrowLength()) + HIT_DISTANCE;
        r.setRect(r.getX() - grow, r.getY() - grow, r.getWidth() + 2 * grow, r.getHeight() + 2 * grow);
        for (int i = 0; i < labels.size(); i++) {
            if (getLabel(i).isVisible()) {
                // The union is written back into r; hidden labels do not widen the box.
                Rectangle2D.union(r, getLabel(i).getBox(), r);
            }
        }
        return r;
    }

    // ---------------------------------------------------------------------------------------------
    // Painting
    // ---------------------------------------------------------------------------------------------

    /** Paints the path, its arrows, the bends when selected, and the labels. */
    public void paint(Graphics2D g) {
        // A hidden edge paints neither its path nor its labels.
        if (!visible) {
            return;
        }
        paintPath(g);
        for (int i = 0; i < labels.size(); i++) {
            getLabel(i).paint(g);
        }
    }

    /** Paints the path, its arrows, and the bends and ports when selected. */
    void paintPath(Graphics2D g) {
        List pts = getPathPoints();
        // While selected, the line is drawn red whatever its own colour.
        g.setColor(selected ? Color.red : lineColor);
        g.setStroke(lineType);
        g.draw(calcPath(pts));
        // The stroke goes back to LINE_1 so that arrows, bends and ports are drawn thin, not in
        // the edge's line type.
        g.setStroke(LineType.LINE_1);
        int n = pts.size();
        Point2D s0 = (Point2D) pts.get(0), s1 = (Point2D) pts.get(1);
        Point2D t0 = (Point2D) pts.get(n - 1), t1 = (Point2D) pts.get(n - 2);
        // Each arrow's direction runs from the neighbouring path point to the end, so it points
        // out of the path. A zero-length end segment gives direction (0, 0).
        sourceArrow.paint(g, s0.getX(), s0.getY(), s0.getX() - s1.getX(), s0.getY() - s1.getY());
        targetArrow.paint(g, t0.getX(), t0.getY(), t0.getX() - t1.getX(), t0.getY() - t1.getY());
        if (selected) {
            for (int i = 0; i < bends.size(); i++) {
                bends.get(i).paint(g);
            }
            // Ports are painted only when the source end has a node realizer.
            if (getSourceRealizer() != null) {
                sourcePort.paint(g, getSourceRealizer());
                targetPort.paint(g, getTargetRealizer());
            }
        }
    }

    /** Paints the path only, as at small zoom. */
    public void paintSloppy(Graphics2D g) {
        if (!visible) {
            return;
        }
        // This ignores selection and line type; it always draws the thin path.
        g.setColor(lineColor);
        g.setStroke(LineType.LINE_1);
        g.draw(getPath());
    }
}
