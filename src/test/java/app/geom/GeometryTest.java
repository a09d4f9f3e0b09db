/*
 * Checks the plane-geometry helpers on exact small coordinates. It covers where two segments cross
 * and whether a point lies on one, and whether a segment meets a rectangle even with both ends
 * outside. It also covers exact collinearity, rectangle union that treats negative sizes as empty,
 * and routes with their reversed segment order and angles.
 */
package app.geom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Rectangle2D;
import java.util.List;
import org.junit.jupiter.api.Test;

/** Geometry rules that the layouts and routers rest on. */
class GeometryTest {

  private static Segment seg(double x1, double y1, double x2, double y2) {
    return new Segment(new Point2(x1, y1), new Point2(x2, y2));
  }

  @Test
  void segmentsCrossAtOnePointOrNotAtAll() {
    // a port on a box side lands exactly on the side's coordinate
    assertEquals(new Point2(7, 5), Segment.crossing(seg(0, 5, 25, 5), seg(7, 0, 7, 25)));
    // The diagonals of the 10 by 10 square meet at its centre, (5, 5).
    assertEquals(new Point2(5, 5), Segment.crossing(seg(0, 0, 10, 10), seg(0, 10, 10, 0)));
    // touching ends count, parallel and collinear segments give no point
    assertEquals(new Point2(10, 0), Segment.crossing(seg(0, 0, 10, 0), seg(10, 0, 10, 10)));
    assertNull(Segment.crossing(seg(0, 0, 10, 0), seg(0, 1, 10, 1)));
    // These collinear pieces share the whole stretch from x 5 to 10, not a single point, so the
    // result is null.
    assertNull(Segment.crossing(seg(0, 0, 10, 0), seg(5, 0, 20, 0)));
    // The lines would meet at (11, 0), one unit past the end of the first segment, so the segments
    // themselves do not cross.
    assertNull(Segment.crossing(seg(0, 0, 10, 0), seg(11, -5, 11, 5)));
    assertTrue(seg(0, 0, 10, 10).contains(new Point2(4, 4)));
    assertFalse(seg(0, 0, 10, 10).contains(new Point2(11, 11)));
  }

  @Test
  void segmentCrossesRectangleEvenWithBothEndsOutside() {
    Rect box = new Rect(0, 0, 10, 10);
    assertTrue(seg(-5, 5, 15, 5).crosses(box));
    // This segment starts inside the box and leaves through its corner (10, 10), so one end inside
    // is enough.
    assertTrue(seg(5, 5, 50, 50).crosses(box));
    // The line x = -5 lies wholly left of the box, however far it runs in y.
    assertFalse(seg(-5, -5, -5, 20).crosses(box));
  }

  @Test
  void collinearityIsExact() {
    assertTrue(Geometry.isCollinear(new Point2(0, 0), new Point2(2, 0), new Point2(1, 0)));
    assertTrue(Geometry.isCollinear(new Point2(0, 0), new Point2(1, 2), new Point2(3, 6)));
    // A y that is off by 0.001 already fails, because no tolerance is applied.
    assertFalse(Geometry.isCollinear(new Point2(0, 0), new Point2(1, 2), new Point2(3, 6.001)));
  }

  @Test
  void unionSkipsRectanglesOfNegativeSize() {
    // A width and height of -1 mark an empty accumulator, so the first union just takes the other
    // rectangle.
    Rectangle2D.Double acc = new Rectangle2D.Double(0, 0, -1, -1);
    Rectangles.union(acc, new Rectangle2D.Double(10, 20, 5, 5), acc);
    assertEquals(new Rectangle2D.Double(10, 20, 5, 5), acc);
    // A zero-width rectangle is not skipped. Its top at y 0 and its x of 30 stretch (10, 20, 5, 5)
    // to (10, 0, 20, 25).
    Rectangles.union(acc, new Rectangle2D.Double(30, 0, 0, 1), acc);
    assertEquals(new Rectangle2D.Double(10, 0, 20, 25), acc);
  }

  @Test
  void routesAndAngles() {
    Route r = new Route(List.of(new Point2(0, 0), new Point2(10, 0), new Point2(10, 5)));
    int n = 0;
    // Walks the cursor over the reversed three-point route and counts its two segments.
    for (SegmentCursor c = r.reversed().getSegments(); c.hasCurrent(); c.next()) {
      n++;
    }
    assertEquals(2, n);
    assertEquals(new Point2(10, 5), r.reversed().getFirst());
    // angles run over the whole turn, so a direction just short of the same gives nearly 2 PI
    assertEquals(Math.PI, Vector2.angle(new Vector2(1, 0), new Vector2(-3, 0)), 1e-12);
    // A direction 1 degree below (1, 0) comes out as 359 degrees rather than -1.
    assertEquals(359.0, Angles.degrees(Vector2.angle(new Vector2(1, 0),
        new Vector2(Math.cos(Math.toRadians(-1)), Math.sin(Math.toRadians(-1))))), 1e-9);
  }
}
