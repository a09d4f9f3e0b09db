package app.scoring;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * How much a label box is covered by other shapes, as a share between 0 (not at all) and 1.
 */
final class Overlaps {
  private Overlaps() {
  }

  /** The share of the label's area that lies in the rectangle. */
  static double overlap(final LabelGeometry label, final Rect r) {
    final double area = label.getWidth() * label.getHeight();
    // A box without area has no share to give. This also keeps the division below from dividing by
    // zero.
    if (area <= 0) {
      return 0;
    }
    List<Point2> p = new ArrayList<Point2>();
    for (Point2 c : LabelGeometry.corners(label)) {
      p.add(c);
    }
    // Clip the label against the four sides of the rectangle: keep the points where
    // sx * x + sy * y <= limit.
    p = clip(p, -1, 0, -r.x);
    p = clip(p, 1, 0, r.x + r.width);
    p = clip(p, 0, -1, -r.y);
    p = clip(p, 0, 1, r.y + r.height);
    // Shoelace formula, which gives twice the signed area of the clipped polygon.
    double twice = 0;
    for (int i = 0; i < p.size(); ++i) {
      final Point2 a = p.get(i);
      final Point2 b = p.get((i + 1) % p.size());
      twice += a.x * b.y - b.x * a.y;
    }
    // abs removes the orientation, and min caps rounding above 1. E.g. a 4 by 2 label with 2 units
    // inside gives 0.25.
    return Math.min(1, Math.abs(twice) * 0.5 / area);
  }

  /** The length of the segment inside the label, relative to the label's diagonal. */
  static double overlap(final LabelGeometry label, final Segment s) {
    final double[] t = LabelGeometry.crossingRange(label, s, 0);
    final double diagonal = Math.hypot(label.getWidth(), label.getHeight());
    // No crossing, or a label without extent, gives 0.
    if (t == null || diagonal == 0) {
      return 0;
    }
    // The range is in shares of the segment, so times its length it gives the length inside.
    return Math.min(1, (t[1] - t[0]) * s.length() / diagonal);
  }

  private static List<Point2> clip(final List<Point2> polygon, final double sx, final double sy, final double limit) {
    final List<Point2> result = new ArrayList<Point2>();
    for (int i = 0; i < polygon.size(); ++i) {
      final Point2 a = polygon.get(i);
      final Point2 b = polygon.get((i + 1) % polygon.size());
      // Signed value past the clip line. Points at 0 or below are kept.
      final double da = sx * a.x + sy * a.y - limit;
      final double db = sx * b.x + sy * b.y - limit;
      if (da <= 0) {
        result.add(a);
      }
      // Only a strict change of side adds a crossing point. A point on the line is already kept as
      // a or b.
      if (da < 0 && db > 0 || da > 0 && db < 0) {
        // t is where the signed value reaches 0 between a and b. E.g. da=-1 and db=3 give t=0.25.
        final double t = da / (da - db);
        result.add(new Point2(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y)));
      }
    }
    return result;
  }
}
