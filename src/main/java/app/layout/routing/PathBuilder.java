package app.layout.routing;

import app.geom.Interval;
import app.geom.Point2;
import layout.Graph2;
import layout.Shape;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A placer's view of a {@link NodeBox} in the placer's oriented frame (real coordinates mapped by
 * the inverse of the orientation). Moving the view moves the box and its root node's shape; the
 * deeper nodes follow through the box offsets when the driver places the tree.
 *
 * <p>A placer builds the parent's view from the node's own box, moves the children's views
 * beside each other and the parent over them, hands the children to {@link #place(List)}, and
 * {@link #getBox()} then gives the box of the whole subtree: the children's offsets relative to
 * the parent's centre and the routes of the edges to them.</p>
 */
class PathBuilder {

    private final Orientation orientation;
    private final NodeBox box;
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;
    private List children = new ArrayList();
    private Interval range;
    private NodeBox result;
    PathFlags flags;
    private boolean finished;

    PathBuilder(Orientation orientation, NodeBox box) {
        this.orientation = orientation;
        this.box = box;
        // The cached bounds must be read from the box before any move, because translate only adds
        // to them.
        normalize();
    }

    Orientation getOrientation() {
        return orientation;
    }

    NodeBox getNodeBox() {
        return box;
    }

    // ---------------------------------------------------------------------------------------
    // Frame

    private Vector2 toFrame(double x, double y) {
        return Vector2.of(x, y).transform(orientation.getInverse());
    }

    private Vector2 toReal(double x, double y) {
        return Vector2.of(x, y).transform(orientation);
    }

    private Graph2 graph() {
        return (Graph2) box.node.getGraph();
    }

    /**
     * Reads the bounds again from the box and its offset.
     */
    void normalize() {
        Bounds b = new Bounds(0, 0, 0, 0);
        // The box's bounds are relative to the root's centre. They are turned into the frame and
        // then moved to the root's frame centre. For example, x from -10 to 30 with the centre at
        // 100 gives minX 90 and maxX 130 when the orientation leaves x unchanged.
        b.transform(orientation.getInverse(), new Bounds(box.getX(), box.getX() + box.getWidth(), box.getY(), box.getY() + box.getHeight()));
        Vector2 t = getPoint();
        minX = b.getMinX() + t.getX();
        maxX = b.getMaxX() + t.getX();
        minY = b.getMinY() + t.getY();
        maxY = b.getMaxY() + t.getY();
    }

    /**
     * The centre of the root node in the frame.
     */
    Vector2 getPoint() {
        // offsetX and offsetY hold the root's centre in real coordinates.
        return toFrame(box.offsetX, box.offsetY);
    }

    /**
     * The root node's rectangle in the frame.
     */
    Rectangle2D getRectangle() {
        Shape s = graph().getShape(box.node);
        Bounds b = new Bounds(0, 0, 0, 0);
        // The shape's rectangle is centred on the origin before it is turned, so a quarter turn
        // swaps its width and height in the frame.
        b.transform(orientation.getInverse(), new Bounds(-s.getWidth() / 2, s.getWidth() / 2, -s.getHeight() / 2, s.getHeight() / 2));
        Vector2 t = getPoint();
        return new Rectangle2D.Double(b.getMinX() + t.getX(), b.getMinY() + t.getY(), b.getWidth(), b.getHeight());
    }

    /**
     * The left x of the root node in the frame.
     */
    double getX() {
        return getRectangle().getMinX();
    }

    /**
     * The x of the root node's centre in the frame, where a parent is put over a child.
     */
    double getCenterX() {
        return getPoint().getX();
    }

    double getMinX() {
        return minX;
    }

    double getMaxX() {
        return maxX;
    }

    double getMinY() {
        return minY;
    }

    double getMaxY() {
        return maxY;
    }

    double getWidth() {
        return maxX - minX;
    }

    double getHeight() {
        return maxY - minY;
    }

    Bounds getBounds() {
        return new Bounds(minX, maxX, minY, maxY);
    }

    // ---------------------------------------------------------------------------------------
    // Moving

    void translate(double dx, double dy) {
        // The box offset and the root shape move by the real amount, while the cached bounds move
        // by the frame amount. The outline caches (area, center, strokes) keep their earlier
        // values.
        Vector2 d = toReal(dx, dy);
        box.offsetX += d.getX();
        box.offsetY += d.getY();
        Shape s = graph().getShape(box.node);
        s.setLocation(s.getX() + d.getX(), s.getY() + d.getY());
        minX += dx;
        maxX += dx;
        minY += dy;
        maxY += dy;
    }

    void shiftX(double dx) {
        translate(dx, 0);
    }

    void shiftY(double dy) {
        translate(0, dy);
    }

    void shift(double dx) {
        translate(dx, 0);
    }

    /**
     * Puts the top at the line plus the given distance.
     */
    void shift(Interval line, double distance) {
        // For example, a top at 40, a line at 100 and a distance of 10 shift the box by 70, so its
        // top ends at 110.
        shiftY(line.getValue() + distance - minY);
    }

    /**
     * Puts the bottom at the line less the given distance.
     */
    void alignBottom(Interval line, double distance) {
        shiftY(line.getValue() - distance - maxY);
    }

    /**
     * Moves the box right until it is at least gap past the line.
     */
    void clipTo(Interval line, double gap) {
        // Only ever moves right. A box already gap or more past the line stays where it is.
        if (minX < line.getValue() + gap) {
            shiftX(line.getValue() + gap - minX);
        }
    }

    /**
     * The signed x distance from the box's right side (side 0) or left side (else) to the line.
     */
    double distanceTo(int side, Interval line) {
        // The result is positive when the line lies to the right of that side.
        return line.getValue() - (side == 0 ? maxX : minX);
    }

    /**
     * Moves the box left until it is at least gap before the line.
     */
    void placeBeside(Interval line, double gap) {
        if (maxX > line.getValue() - gap) {
            shiftX(line.getValue() - gap - maxX);
        }
    }

    /**
     * Moves the line back to the box's left side, if the box reaches further.
     */
    void mergeInto(Interval line) {
        // Only the line's value changes; its min and max are kept.
        line.set(line.getMin(), line.getMax(), Math.min(line.getValue(), minX));
    }

    /**
     * Moves the line on to the box's right side, if the box reaches further.
     */
    void setWindow(Interval line) {
        line.set(line.getMin(), line.getMax(), Math.max(line.getValue(), maxX));
    }

    /**
     * The border on the given side (0 top, 1 right, 2 bottom, 3 left) as a new interval.
     */
    Interval rotate(int side) {
        // Side 3 and every value other than 0 to 2 give the left border.
        switch (side) {
            case 0:
                return new Interval(minX, maxX, minY);
            case 1:
                return new Interval(minY, maxY, maxX);
            case 2:
                return new Interval(minX, maxX, maxY);
            default:
                return new Interval(minY, maxY, minX);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Children and result

    void place(List builders) {
        // Copies the list, so later changes to the caller's list do not reach the children. The
        // copy replaces any children given by add.
        children = new ArrayList(builders);
    }

    void add(PathBuilder child) {
        children.add(child);
    }

    /**
     * Keeps the span the placer gives for the edges to the children; the routes do not read it.
     */
    void setRange(Interval range) {
        this.range = range;
    }

    void finish() {
        finished = true;
    }

    NodeBox getBox() {
        // The box is built once. Moves made after the first call do not change the box returned.
        if (result == null) {
            arrange();
        }
        return result;
    }

    /**
     * Builds the subtree's box: routes the edges to the children in the frame, then makes the
     * children's offsets relative to the root's centre and moves the root back to the origin.
     */
    void arrange() {
        Rectangle2D root = getRectangle();
        Vector2 p = getPoint();
        Map seen = new IdentityHashMap();
        List boxes = new ArrayList();
        // childTop becomes the highest top among the children's root nodes. route uses it for the
        // shared turning line.
        double childTop = Double.MAX_VALUE;
        for (int i = 0; i < children.size(); i++) {
            PathBuilder c = (PathBuilder) children.get(i);
            // Skips this builder's own box and any box already seen (by identity), so each child
            // is routed and made relative only once.
            if (c.box != box && seen.put(c.box, c) == null) {
                boxes.add(c);
                childTop = Math.min(childTop, c.getRectangle().getMinY());
            }
        }
        NodeBox sub = new NodeBox(box.node, box.getX(), box.getY(), box.getWidth(), box.getHeight());
        Bounds all = new Bounds(box.getX(), box.getX() + box.getWidth(), box.getY(), box.getY() + box.getHeight());
        for (int i = 0; i < boxes.size(); i++) {
            PathBuilder c = (PathBuilder) boxes.get(i);
            if (c.box.placement != null) {
                // A child without a placement keeps the bends and ports it already has.
                route(c, root, p, childTop);
            }
            NodeBox cb = c.box;
            // Before this step a child's offset is absolute, like the root's. Afterwards it is
            // relative to the root's centre, and the child's shape moves along with it.
            cb.offsetX -= box.offsetX;
            cb.offsetY -= box.offsetY;
            Shape s = graph().getShape(cb.node);
            s.setLocation(s.getX() - box.offsetX, s.getY() - box.offsetY);
            all.include(cb.offsetX + cb.getX(), cb.offsetX + cb.getX() + cb.getWidth(), cb.offsetY + cb.getY(), cb.offsetY + cb.getY() + cb.getHeight());
        }
        sub.setBounds(all.getMinX(), all.getMinY(), all.getWidth(), all.getHeight());
        // The target port is set only when finish was called and PathFlags registered on this
        // builder.
        if (finished && flags != null) {
            sub.targetPort = portOn(flags.sidesOf(0));
        }
        // Must come after the children are made relative. It uses p, read before any change, to
        // put the root's centre at the origin.
        translate(-p.getX(), -p.getY());
        result = sub;
    }

    /**
     * The middle of the first side marked (top, right, bottom, left in the frame), relative to the
     * node's centre in real coordinates; the centre when no side is marked.
     */
    private Point2 portOn(int sides) {
        Vector2 d;
        if ((sides & PathFlags.TOP) != 0) {
            d = Vector2.TOP;
        } else if ((sides & PathFlags.RIGHT) != 0) {
            d = Vector2.RIGHT;
        } else if ((sides & PathFlags.BOTTOM) != 0) {
            d = Vector2.BOTTOM;
        } else if ((sides & PathFlags.LEFT) != 0) {
            d = Vector2.LEFT;
        } else {
            return Point2.ORIGIN;
        }
        // The frame direction is turned back to real coordinates. It is then scaled by half the
        // shape's width and height, so an axis direction ends on the shape's border.
        d = d.transform(orientation);
        Shape s = graph().getShape(box.node);
        return new Point2(d.getX() * s.getWidth() / 2, d.getY() * s.getHeight() / 2);
    }

    /**
     * Orthogonal route from the parent to the child. Connector points lie in the frame, x
     * relative to the parent's centre. A last connector inside the parent is where the edge
     * leaves it; the line (y) of the connector nearest the child is where the edge turns towards
     * the child. Without such a connector the edge turns in the middle of the gap between the
     * parent and its highest child, else in the middle between where it leaves and the child's
     * near side, or at the child's height when the child is level with it.
     */
    private void route(PathBuilder child, Rectangle2D root, Vector2 p, double childTop) {
        NodeBox cb = child.box;
        ChildPlacement cp = cb.placement;
        List conns = cp.getConnectors();
        Point2 s = new Point2(p.getX() + cp.getOffset(), p.getY());
        // A shared turning line exists only when every child starts below the root. For example, a
        // root bottom at 50 and childTop at 90 give 70. Otherwise it is NaN.
        double busY = childTop > root.getMaxY() ? (root.getMaxY() + childTop) / 2 : Double.NaN;
        // Side 0 leaves from the root's top and side 2 from its bottom. Other sides leave from the
        // root's centre height.
        if (cp.getSide() == 0) {
            s = new Point2(s.x, root.getMinY());
        } else if (cp.getSide() == 2) {
            s = new Point2(s.x, root.getMaxY());
        }
        boolean given = false;
        if (!conns.isEmpty()) {
            Point2 last = ((ChildConnector) conns.get(conns.size() - 1)).getPoint();
            Point2 a = new Point2(p.getX() + last.x + cp.getOffset(), last.y);
            // The last connector becomes the start only when it lies inside the root's rectangle.
            if (root.contains(a.x, a.y)) {
                s = a;
            }
            Point2 first = ((ChildConnector) conns.get(0)).getPoint();
            // The first connector's y fixes the turn when there are several connectors, or when
            // the last one lies outside the root.
            if (conns.size() > 1 || !root.contains(a.x, a.y)) {
                busY = first.y;
                given = true;
            }
        }
        Vector2 c = child.getPoint();
        Point2 t = new Point2(c.getX(), c.getY());
        Rectangle2D cr = child.getRectangle();
        cb.bends.clear();
        // A start and end that share an x or a y give a straight edge with no bends.
        if (s.x != t.x && s.y != t.y) {
            double turn;
            if (given || (!Double.isNaN(busY) && cr.getMinY() > busY)) {
                turn = busY;
            } else if (cr.getMinY() > s.y) {
                turn = (s.y + cr.getMinY()) / 2;
            } else if (cr.getMaxY() < s.y) {
                turn = (s.y + cr.getMaxY()) / 2;
            } else {
                turn = t.y;
            }
            addBend(cb, p, s.x, turn);
            // When the turn is at the child's height, a second bend would fall on the end point,
            // so it is left out.
            if (turn != t.y) {
                addBend(cb, p, t.x, turn);
            }
        }
        // Ports and bends are stored relative to the parent's centre in real coordinates.
        Vector2 port = toReal(s.x - p.getX(), s.y - p.getY());
        cb.sourcePort = new Point2(port.getX(), port.getY());
        cb.parentEdge = cp.getEdge();
    }

    private void addBend(NodeBox cb, Vector2 p, double x, double y) {
        Vector2 r = toReal(x - p.getX(), y - p.getY());
        cb.bends.add(new Point2(r.getX(), r.getY()));
    }
    // ---------------------------------------------------------------------------------------
    // Outline (the group stage): in the frame, the area the path covers, the root node's
    // rectangle (the centre), and strokes. The first four strokes are the sides of the area
    // (top, right, bottom, left), made when the first stroke is asked for.

    private Bounds area;
    private Bounds center;
    private final List segments = new ArrayList();
    private int figureStart = 4;
    private double originX;
    private double originY;

    /** A stroke of the outline; along is its own direction, across the other. */
    static final class Segment {
        double x1;
        double y1;
        double x2;
        double y2;
        private final boolean horizontal;

        Segment(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            // The direction is fixed at creation. Any stroke whose y values differ counts as
            // vertical, so shiftAlong moves its y.
            horizontal = y1 == y2;
        }

        void shiftAlong(double d) {
            if (horizontal) {
                x1 += d;
                x2 += d;
            } else {
                y1 += d;
                y2 += d;
            }
        }

        void shiftAcross(double d) {
            if (horizontal) {
                y1 += d;
                y2 += d;
            } else {
                x1 += d;
                x2 += d;
            }
        }
    }

    /** The area the path covers; it starts as the box's bounds and grows by include. */
    Bounds getArea() {
        if (area == null) {
            // Read from the bounds on the first call. Later moves do not change it.
            area = getBounds();
        }
        return area;
    }

    /** The root node's rectangle. */
    Bounds getCenter() {
        if (center == null) {
            Rectangle2D r = getRectangle();
            center = new Bounds(r.getMinX(), r.getMaxX(), r.getMinY(), r.getMaxY());
        }
        return center;
    }

    /** The top of the root node. */
    double getTop() {
        return getCenter().getMinY();
    }

    /** The bottom of the area. */
    double getBottom() {
        return getArea().getMaxY();
    }

    double getBaseX() {
        return getCenter().getCenterX();
    }

    double getBaseY() {
        return getCenter().getCenterY();
    }

    private List strokes() {
        // Made on the first call, so indices 0 to 3 are always the area's sides. figureStart
        // begins at 4 so that closePath never joins them.
        if (segments.isEmpty()) {
            Bounds a = getArea();
            segments.add(new Segment(a.getMinX(), a.getMinY(), a.getMaxX(), a.getMinY()));
            segments.add(new Segment(a.getMaxX(), a.getMinY(), a.getMaxX(), a.getMaxY()));
            segments.add(new Segment(a.getMaxX(), a.getMaxY(), a.getMinX(), a.getMaxY()));
            segments.add(new Segment(a.getMinX(), a.getMaxY(), a.getMinX(), a.getMinY()));
        }
        return segments;
    }

    Segment get(int index) {
        return (Segment) strokes().get(index);
    }

    /**
     * Adds a stroke. A span that no edge reached stays at the extreme doubles; such strokes
     * draw nothing.
     */
    void addSegment(double x1, double y1, double x2, double y2) {
        // A coordinate at plus or minus Double.MAX_VALUE, an infinite one or NaN keeps the stroke
        // out.
        if (Math.max(Math.max(Math.abs(x1), Math.abs(x2)), Math.max(Math.abs(y1), Math.abs(y2))) < Double.MAX_VALUE) {
            strokes().add(new Segment(x1, y1, x2, y2));
        }
    }

    /** Joins the end of the last stroke to the start of the figure begun since the last close. */
    void closePath() {
        List all = strokes();
        // Nothing is added when no stroke was made since the last close. A figure that already
        // ends at its start gets no joining stroke.
        if (all.size() > figureStart) {
            Segment first = (Segment) all.get(figureStart);
            Segment last = (Segment) all.get(all.size() - 1);
            if (last.x2 != first.x1 || last.y2 != first.y1) {
                all.add(new Segment(last.x2, last.y2, first.x1, first.y1));
            }
        }
        figureStart = all.size();
    }

    /** The point the outline is given relative to. */
    void setOrigin(double x, double y) {
        originX = x;
        originY = y;
    }

    /** The bounds of all strokes, relative to the origin. */
    Rectangle2D getOutline() {
        // b is always set on the first pass, because strokes() always holds the four sides.
        Bounds b = null;
        for (int i = 0; i < strokes().size(); i++) {
            Segment s = get(i);
            if (b == null) {
                b = new Bounds(s.x1, s.x1, s.y1, s.y1);
            }
            b.include(Math.min(s.x1, s.x2), Math.max(s.x1, s.x2), Math.min(s.y1, s.y2), Math.max(s.y1, s.y2));
        }
        // For example, strokes from (10, 20) to (50, 60) with the origin at (10, 20) give the
        // rectangle (0, 0, 40, 40).
        return new Rectangle2D.Double(b.getMinX() - originX, b.getMinY() - originY, b.getWidth(), b.getHeight());
    }
}
