package app.geom;

/**
 * Forward cursor over the segments of a route. The current segment is read only while hasCurrent
 * is true.
 */
public final class SegmentCursor {

  private final Route route;
  private int index;

  SegmentCursor(Route route) {
    this.route = route;
  }

  public boolean hasCurrent() {
    // Bounded by segmentCount, so a route of fewer than 2 points gives no segments.
    return index < route.segmentCount();
  }

  public void next() {
    index++;
  }

  public Segment current() {
    // Past the end, route.segment throws ArrayIndexOutOfBoundsException.
    return route.segment(index);
  }
}
