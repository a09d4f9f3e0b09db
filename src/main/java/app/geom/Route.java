package app.geom;

import java.util.List;

/**
 * Immutable polyline through a sequence of points. Segment i runs from point i to point i + 1.
 */
public final class Route {

  private final Point2[] points;

  public Route(List<Point2> points) {
    // toArray copies, so later changes to the list do not reach the route.
    this(points.toArray(new Point2[0]));
  }

  private Route(Point2[] points) {
    this.points = points;
  }

  public int pointCount() {
    return points.length;
  }

  public int size() {
    return points.length;
  }

  public int segmentCount() {
    // A route of 0 or 1 points has no segments, not -1.
    return Math.max(0, points.length - 1);
  }

  public Point2 getFirst() {
    // An empty route throws ArrayIndexOutOfBoundsException here and in getLast.
    return points[0];
  }

  public Point2 getLast() {
    return points[points.length - 1];
  }

  public Segment segment(int i) {
    // i runs from 0 to segmentCount() - 1.
    return new Segment(points[i], points[i + 1]);
  }

  public Segment segmentAt(int i) {
    return segment(i);
  }

  public PointCursor getPoints() {
    return new PointCursor(points);
  }

  public SegmentCursor getSegments() {
    return new SegmentCursor(this);
  }

  /** The same points in the opposite order. */
  public Route reversed() {
    // A new array, so this route is left unchanged.
    final Point2[] r = new Point2[points.length];
    for (int i = 0; i < r.length; i++) {
      r[i] = points[points.length - 1 - i];
    }
    return new Route(r);
  }
}
