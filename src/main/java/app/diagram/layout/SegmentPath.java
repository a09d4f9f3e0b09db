/*
 * Builds a Java2D shape from move, line and close steps, kept as a singly linked list in the order
 * they were called. Iterating without a transform walks the list directly. Transformed iteration,
 * bounds and hit tests instead rebuild an equivalent GeneralPath on every call, so their cost
 * grows with the number of segments.
 */
package app.diagram.layout;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A shape made of straight segments (moves, lines and closes) kept as a linked list of
 * {@link PathSegment}s and walked by a {@link ShapePathIterator}.
 */
public class SegmentPath implements Shape {
    /**
     * Head and tail of the segment list: both stay null until the first segment is added, and
     * keeping last makes each append constant time.
     */
    private PathSegment first;
    private PathSegment last;
    private final int windingRule;

    public SegmentPath() {
        this(PathIterator.WIND_NON_ZERO);
    }

    public SegmentPath(int windingRule) {
        this.windingRule = windingRule;
    }

    private void add(PathSegment s) {
        if (last == null) {
            first = s;
        } else {
            last.next = s;
        }
        last = s;
    }

    private void point(byte type, double x, double y) {
        LineSegment s = new LineSegment();
        s.type = type;
        s.xCoord = x;
        s.yCoord = y;
        add(s);
    }

    public void moveTo(double x, double y) {
        point((byte) PathIterator.SEG_MOVETO, x, y);
    }

    public void lineTo(double x, double y) {
        point((byte) PathIterator.SEG_LINETO, x, y);
    }

    public void closePath() {
        add(new CloseSegment());
    }

    /** The same path as a GeneralPath. */
    public GeneralPath toGeneralPath() {
        // Each segment adds its own step to p in list order, so a close always follows the steps
        // it closes.
        GeneralPath p = new GeneralPath(windingRule);
        for (PathSegment s = first; s != null; s = s.next) {
            s.appendTo(p);
        }
        return p;
    }

    public PathIterator getPathIterator(AffineTransform at) {
        // A null or identity transform lets the iterator read the list in place; any other
        // transform is applied through GeneralPath.
        if (at == null || at.isIdentity()) {
            return new ShapePathIterator(first, windingRule);
        }
        return toGeneralPath().getPathIterator(at);
    }

    /**
     * Flatness changes nothing here, because every segment is already straight.
     */
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return getPathIterator(at);
    }

    public Rectangle getBounds() {
        return toGeneralPath().getBounds();
    }

    public Rectangle2D getBounds2D() {
        return toGeneralPath().getBounds2D();
    }

    public boolean contains(double x, double y) {
        return toGeneralPath().contains(x, y);
    }

    public boolean contains(Point2D p) {
        return contains(p.getX(), p.getY());
    }

    public boolean intersects(double x, double y, double w, double h) {
        return toGeneralPath().intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean contains(double x, double y, double w, double h) {
        return toGeneralPath().contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }
}
