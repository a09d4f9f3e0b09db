package app.geom;

/**
 * The box of a label: a rectangle that may be turned. From the anchor corner, the height side runs
 * along the up direction (dirX, dirY) and the width side along (-dirY, dirX). An up direction of
 * (0, -1) gives an unturned box whose anchor is its lower-left corner on screen (y pointing down).
 */
public final class LabelGeometry implements Shaped {

  private Point2 anchor;
  private final double width;
  private final double height;
  private final double dirX;
  private final double dirY;

  /** The up direction (dirX, dirY) is used as given and must have length 1. */
  public LabelGeometry(Point2 anchor, double width, double height, double dirX, double dirY) {
    this.anchor = anchor;
    this.width = width;
    this.height = height;
    this.dirX = dirX;
    this.dirY = dirY;
  }

  public Point2 getAnchor() {
    return anchor;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getDirX() {
    return dirX;
  }

  public double getDirY() {
    return dirY;
  }

  /** The centre of the box. */
  public Point2 getCenter() {
    Point2[] c = corners(this);
    // Corners 0 and 2 are opposite, so their midpoint is the centre whatever the turn.
    return new Point2((c[0].x + c[2].x) / 2, (c[0].y + c[2].y) / 2);
  }

  /** Moves the box, unturned, so that its centre is at (x, y). */
  public void setPosition(double x, double y) {
    Point2 c = getCenter();
    // Only the anchor moves; direction and size are kept.
    anchor = new Point2(anchor.x + x - c.x, anchor.y + y - c.y);
  }

  /** The four corners: the anchor, the top of the height side, then the two far corners. */
  public static Point2[] corners(LabelGeometry b) {
    // u is the height side, w the width side. With up (0, -1) this gives u = (0, -height) and w =
    // (width, 0).
    final double ux = b.dirX * b.height;
    final double uy = b.dirY * b.height;
    final double wx = -b.dirY * b.width;
    final double wy = b.dirX * b.width;
    final Point2 a = b.anchor;
    return new Point2[] {a, new Point2(a.x + ux, a.y + uy),
        new Point2(a.x + ux + wx, a.y + uy + wy), new Point2(a.x + wx, a.y + wy)};
  }

  /**
   * True when the segment reaches into the box grown by the given distance on every side (a
   * negative distance shrinks it, and a box shrunk to nothing is reached by no segment).
   */
  public static boolean exceeds(LabelGeometry b, Segment s, double grow) {
    return crossingRange(b, s, grow) != null;
  }

  /**
   * The part of the segment inside the box grown by the given distance, as the two segment
   * parameters {t0, t1} in [0, 1] (start at 0, end at 1), or null when no part is inside.
   */
  public static double[] crossingRange(LabelGeometry b, Segment s, double grow) {
    // In box coordinates the grown box is [lo, hiU] along the width and [lo, hiV] along the
    // height.
    final double lo = -grow;
    final double hiU = b.width + grow;
    final double hiV = b.height + grow;
    // A negative grow of more than half the width or the height leaves no box at all.
    if (hiU < lo || hiV < lo) {
      return null;
    }
    // Segment in box coordinates: u along the width side, v along the height side.
    final double u0 = b.u(s.start());
    final double v0 = b.v(s.start());
    final double du = b.u(s.end()) - u0;
    final double dv = b.v(s.end()) - v0;
    // t starts as the whole segment and is cut down by each side.
    final double[] t = {0, 1};
    // The four steps keep u >= lo, u <= hiU, v >= lo and v <= hiV. && stops at the first step that
    // leaves nothing.
    if (clip(-du, u0 - lo, t) && clip(du, hiU - u0, t) && clip(-dv, v0 - lo, t)
        && clip(dv, hiV - v0, t)) {
      return t;
    }
    return null;
  }

  /** One Liang-Barsky step: keeps the part of t where p * t <= q. */
  private static boolean clip(double p, double q, double[] t) {
    // p is 0 when the segment runs parallel to this side, or has length 0. It is then wholly
    // inside or wholly outside this bound.
    if (p == 0) {
      return q >= 0;
    }
    final double r = q / p;
    // p < 0: r is where the segment enters, a lower bound on t. p > 0: r is where it leaves, an
    // upper bound.
    if (p < 0) {
      if (r > t[1]) {
        return false;
      }
      t[0] = Math.max(t[0], r);
    } else {
      if (r < t[0]) {
        return false;
      }
      t[1] = Math.min(t[1], r);
    }
    return true;
  }

  private double u(Point2 p) {
    // Projection onto the width direction (-dirY, dirX); v projects onto (dirX, dirY).
    return (p.x - anchor.x) * -dirY + (p.y - anchor.y) * dirX;
  }

  private double v(Point2 p) {
    return (p.x - anchor.x) * dirX + (p.y - anchor.y) * dirY;
  }

  /** The smallest axis-parallel rectangle around the four corners. */
  public Rect getBounds() {
    // Start values any corner will replace.
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (Point2 p : corners(this)) {
      minX = Math.min(minX, p.x);
      minY = Math.min(minY, p.y);
      maxX = Math.max(maxX, p.x);
      maxY = Math.max(maxY, p.y);
    }
    return new Rect(minX, minY, maxX - minX, maxY - minY);
  }
}
