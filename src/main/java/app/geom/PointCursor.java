package app.geom;

/**
 * Forward cursor over the points of a route. The current point is read only while hasCurrent is
 * true.
 */
public final class PointCursor {

  private final Point2[] points;
  private int index;

  /**
   * The route's array is used directly, not copied.
   */
  PointCursor(Point2[] points) {
    this.points = points;
  }

  public boolean hasCurrent() {
    return index < points.length;
  }

  public boolean ok() {
    return hasCurrent();
  }

  public void next() {
    index++;
  }

  public Point2 current() {
    // Past the end this throws ArrayIndexOutOfBoundsException.
    return points[index];
  }

  public Point2 point() {
    return current();
  }
}
