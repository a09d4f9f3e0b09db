/*
 * Measures the shortest gap between convex shapes, each given as an ordered array of points: one
 * point, a segment's two ends, or polygon corners. The public overloads turn segments, rectangles
 * and label boxes into such arrays and pass them to between. between first tests containment and
 * crossing sides, either of which gives 0, and otherwise takes the least point-to-shape distance,
 * which rests on toSegment.
 */
package app.scoring;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Segment;

/**
 * Shortest distances between points, segments, boxes and label boxes. Shapes that meet are 0
 * apart.
 */
final class Distances {
  private Distances() {
  }

  static double distance(final Segment s, final Point2 p) {
    return toSegment(p, s.start(), s.end());
  }

  static double distance(final Rect r, final LabelGeometry label) {
    return between(corners(r), LabelGeometry.corners(label));
  }

  static double distance(final LabelGeometry label, final Point2 p) {
    return between(LabelGeometry.corners(label), new Point2[] {p});
  }

  static double distance(final LabelGeometry label, final Segment s) {
    return between(LabelGeometry.corners(label), new Point2[] {s.start(), s.end()});
  }

  private static Point2[] corners(final Rect r) {
    return new Point2[] {new Point2(r.x, r.y), new Point2(r.x + r.width, r.y),
        new Point2(r.x + r.width, r.y + r.height), new Point2(r.x, r.y + r.height)};
  }

  /*
   * Distance between two convex shapes, each given by its points in order: one point, the two
   * ends of a segment, or the corners of a polygon.
   */
  private static double between(final Point2[] a, final Point2[] b) {
    // A shape lying wholly inside the other has no crossing sides, so containment is tested first;
    // one point of each shape suffices, because a partial overlap is caught by the side crossings
    // below.
    if (inside(a, b[0]) || inside(b, a[0])) {
      return 0;
    }
    double d = Double.MAX_VALUE;
    for (int i = 0; i < sides(a); ++i) {
      final Segment s = side(a, i);
      for (int j = 0; j < sides(b); ++j) {
        if (Segment.crossing(s, side(b, j)) != null) {
          return 0;
        }
      }
    }
    // Shapes that do not meet are nearest at a corner of one of them, so each corner is measured
    // against the other shape's sides.
    for (int i = 0; i < a.length; ++i) {
      d = Math.min(d, toShape(a[i], b));
    }
    for (int j = 0; j < b.length; ++j) {
      d = Math.min(d, toShape(b[j], a));
    }
    return d;
  }

  private static double toShape(final Point2 p, final Point2[] shape) {
    // A single point has no sides, so the plain point distance is used.
    if (shape.length == 1) {
      return Point2.distance(p, shape[0]);
    }
    double d = Double.MAX_VALUE;
    for (int i = 0; i < sides(shape); ++i) {
      d = Math.min(d, toSegment(p, shape[i], shape[(i + 1) % shape.length]));
    }
    return d;
  }

  private static int sides(final Point2[] shape) {
    // A point has 0 sides and a segment 1, since its ends are not joined back; a polygon has as
    // many sides as corners.
    return shape.length < 3 ? shape.length - 1 : shape.length;
  }

  private static Segment side(final Point2[] shape, final int i) {
    return new Segment(shape[i], shape[(i + 1) % shape.length]);
  }

  /* Whether p lies in the convex polygon (borders included); shapes of fewer than 3 points hold no inside. */
  private static boolean inside(final Point2[] polygon, final Point2 p) {
    if (polygon.length < 3) {
      return false;
    }
    int sign = 0;
    for (int i = 0; i < polygon.length; ++i) {
      final Point2 a = polygon[i];
      final Point2 b = polygon[(i + 1) % polygon.length];
      // The cross product's sign shows on which side of the edge a to b the point lies; a zero
      // means p is on that line and is skipped, so points on the border count as inside.
      final double c = (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
      if (c != 0) {
        final int s = c < 0 ? -1 : 1;
        if (sign != 0 && s != sign) {
          return false;
        }
        sign = s;
      }
    }
    return true;
  }

  private static double toSegment(final Point2 p, final Point2 a, final Point2 b) {
    final double dx = b.x - a.x;
    final double dy = b.y - a.y;
    final double l = dx * dx + dy * dy;
    // t is where p projects onto the line, clamped to the segment; for a=(0,0), b=(4,0), p=(6,3),
    // t=24/16=1.5 becomes 1, giving hypot(2,3)≈3.61. A zero-length segment measures to a.
    double t = l == 0 ? 0 : ((p.x - a.x) * dx + (p.y - a.y) * dy) / l;
    t = Math.max(0, Math.min(1, t));
    return Math.hypot(p.x - a.x - t * dx, p.y - a.y - t * dy);
  }
}
