package app.geom;

/**
 * Immutable straight line segment from a start point to an end point.
 */
public final class Segment implements Shaped {

  private final Point2 start;
  private final Point2 end;

  public Segment(Point2 start, Point2 end) {
    this.start = start;
    this.end = end;
  }

  public Point2 start() {
    return start;
  }

  public Point2 end() {
    return end;
  }

  public Point2 getStart() {
    return start;
  }

  public Point2 getEnd() {
    return end;
  }

  /** Signed x extent, end minus start. */
  public double dx() {
    return end.x - start.x;
  }

  /** Signed y extent, end minus start. */
  public double dy() {
    return end.y - start.y;
  }

  public double length() {
    return Math.hypot(dx(), dy());
  }

  public double getLength() {
    return length();
  }

  /** Signed y extent, the length of a vertical segment up to its sign. */
  public double getBreadth() {
    return dy();
  }

  /** A zero-length segment is both horizontal and vertical. */
  public boolean isHorizontal() {
    // Exact comparison: a tiny rounding difference makes the segment neither horizontal nor
    // vertical.
    return start.y == end.y;
  }

  public boolean isVertical() {
    return start.x == end.x;
  }

  public Vector2 direction() {
    return new Vector2(dx(), dy());
  }

  public Rect bounds() {
    // Width and height are taken as absolute values, so the bounds are right for either direction.
    return new Rect(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.abs(dx()), Math.abs(dy()));
  }

  public Rect getBounds() {
    return bounds();
  }

  /** True when p lies on this segment, ends included. */
  public boolean contains(Point2 p) {
    // Exact: the point must be collinear with no rounding, then lie within the bounding box.
    return Geometry.isCollinear(start, end, p) && bounds().contains(p);
  }

  public boolean covers(Point2 p) {
    return contains(p);
  }

  /** True when the segment has a point inside r or on its border. */
  public boolean crosses(Rect r) {
    // A segment lying wholly inside crosses no side, so the ends are tested first.
    if (r.contains(start) || r.contains(end)) {
      return true;
    }
    final Point2 a = new Point2(r.x, r.y);
    final Point2 b = new Point2(r.x + r.width, r.y);
    final Point2 c = new Point2(r.x + r.width, r.y + r.height);
    final Point2 d = new Point2(r.x, r.y + r.height);
    // Each side of r is tested in turn, as the segments a-b, b-c, c-d and d-a.
    return crossing(this, new Segment(a, b)) != null || crossing(this, new Segment(b, c)) != null
        || crossing(this, new Segment(c, d)) != null || crossing(this, new Segment(d, a)) != null;
  }

  /**
   * The point where a and b meet, ends included, or null when they do not meet or are parallel
   * (collinear overlaps give null too). On an axis-parallel segment the point takes that
   * segment's fixed coordinate exactly.
   */
  public static Point2 crossing(Segment a, Segment b) {
    final double rx = a.dx();
    final double ry = a.dy();
    final double sx = b.dx();
    final double sy = b.dy();
    // Cross product of the two directions; 0 when they are parallel or either segment has length
    // 0.
    final double den = rx * sy - ry * sx;
    if (den == 0) {
      return null;
    }
    final double qx = b.start.x - a.start.x;
    final double qy = b.start.y - a.start.y;
    // t is the position along a, u the position along b, both in [0, 1] when they meet. Example: a
    // (0, 0)-(2, 0), b (1, -1)-(1, 1): den 4, t = u = 0.5, point (1, 0).
    final double t = (qx * sy - qy * sx) / den;
    final double u = (qx * ry - qy * rx) / den;
    if (t < 0 || t > 1 || u < 0 || u > 1) {
      return null;
    }
    double x = a.start.x + t * rx;
    double y = a.start.y + t * ry;
    // Taking the fixed coordinate avoids rounding off an axis-parallel line, so the equals tests
    // in intersection and the checks in contains hold exactly.
    if (a.isVertical()) {
      x = a.start.x;
    } else if (b.isVertical()) {
      x = b.start.x;
    }
    if (a.isHorizontal()) {
      y = a.start.y;
    } else if (b.isHorizontal()) {
      y = b.start.y;
    }
    return new Point2(x, y);
  }

  /** The point where a and b cross inside both, ends left out; null when they do not. */
  public static Point2 intersection(Segment a, Segment b) {
    final Point2 p = crossing(a, b);
    // Exact equals: a meeting at any end point is left out, including one end resting on the other
    // segment.
    return p == null || p.equals(a.start) || p.equals(a.end) || p.equals(b.start) || p.equals(b.end)
        ? null : p;
  }

  public static Point2 intersect(Segment a, Segment b) {
    return crossing(a, b);
  }

  public String toString() {
    return start + "-" + end;
  }
}
