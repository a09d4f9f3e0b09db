package app.geom;

/**
 * Immutable axis-parallel rectangle given by its top-left corner and its size. The borders belong
 * to the rectangle.
 */
public final class Rect implements Shaped {

  public final double x;
  public final double y;
  public final double width;
  public final double height;

  public Rect(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  /** A rectangle is its own bounds. */
  public Rect getBounds() {
    // Returning this is possible because a Rect never changes.
    return this;
  }

  public boolean contains(double px, double py) {
    // Borders count, as in containsPoint with closed set.
    return intersects(x, y, width, height, px, py, true);
  }

  /** True when the point lies inside; on the border only when closed. */
  public boolean containsPoint(double px, double py, boolean closed) {
    return intersects(x, y, width, height, px, py, closed);
  }

  public boolean contains(Point2 p) {
    return contains(p.x, p.y);
  }

  /** True when r lies inside this rectangle, borders included. */
  public boolean contains(Rect r) {
    // Equal edges count, so a rectangle contains itself.
    return r.x >= x && r.y >= y && r.x + r.width <= x + width && r.y + r.height <= y + height;
  }

  /** True when a and b share at least one point; touching borders count. */
  public static boolean intersects(Rect a, Rect b) {
    // Touching borders count: (0, 0, 1, 1) and (1, 0, 1, 1) share the line x = 1 and intersect.
    return a.x <= b.x + b.width && b.x <= a.x + a.width
        && a.y <= b.y + b.height && b.y <= a.y + a.height;
  }

  /**
   * True when the point (px, py) lies in the rectangle (x, y, width, height). A point on the
   * border counts only when withBorder is set.
   */
  public static boolean intersects(double x, double y, double width, double height,
      double px, double py, boolean withBorder) {
    if (withBorder) {
      // Closed test: points on the border are inside.
      return px >= x && py >= y && px <= x + width && py <= y + height;
    }
    // Open test: points on the border are outside. A rectangle of width or height 0 then contains
    // nothing.
    return px > x && py > y && px < x + width && py < y + height;
  }

  public String toString() {
    return "[" + x + ", " + y + ", " + width + ", " + height + "]";
  }
}
