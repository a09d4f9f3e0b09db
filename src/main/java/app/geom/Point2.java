package app.geom;

/**
 * Immutable point in the plane.
 */
public final class Point2 {

  /** The point (0, 0). */
  public static final Point2 ORIGIN = new Point2(0, 0);

  public final double x;
  public final double y;

  public Point2(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /** This point moved by (dx, dy). */
  public Point2 translated(double dx, double dy) {
    return new Point2(x + dx, y + dy);
  }

  /** Euclidean distance between a and b. */
  public static double distance(Point2 a, Point2 b) {
    // hypot avoids overflow and underflow in the squares.
    return Math.hypot(a.x - b.x, a.y - b.y);
  }

  /** The point a moved by the coordinates of b. */
  public static Point2 add(Point2 a, Point2 b) {
    return new Point2(a.x + b.x, a.y + b.y);
  }

  /** The point halfway between a and b. */
  public static Point2 midpoint(Point2 a, Point2 b) {
    return new Point2((a.x + b.x) * 0.5, (a.y + b.y) * 0.5);
  }

  /** Points are equal when both coordinates are equal. */
  public boolean equals(Object o) {
    if (!(o instanceof Point2)) {
      return false;
    }
    final Point2 p = (Point2) o;
    // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches hashCode.
    return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
  }

  public int hashCode() {
    // Built from the same bits Double.compare tests, so equal points hash equal.
    return Double.hashCode(x) * 31 + Double.hashCode(y);
  }

  public String toString() {
    return "(" + x + ", " + y + ")";
  }
}
