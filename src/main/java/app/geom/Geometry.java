package app.geom;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Static helpers on points and boxes.
 */
public final class Geometry {

  private Geometry() {
  }

  /** True when the three points lie on one straight line; the test is exact. */
  public static boolean isCollinear(Point2 a, Point2 b, Point2 c) {
    // Cross product of b - a and c - a. Exact zero only, so rounding can make near-collinear
    // points fail. Equal points count as collinear.
    return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x) == 0;
  }

  /**
   * Writes into dst the smallest integer rectangle around the rectangle (x, y, w, h) after tf.
   */
  public static void transformRect(double x, double y, double w, double h, AffineTransform tf,
      Rectangle dst) {
    // setRect on an integer Rectangle rounds outward to the smallest integer rectangle around the
    // double bounds.
    dst.setRect(tf.createTransformedShape(new Rectangle2D.Double(x, y, w, h)).getBounds2D());
  }
}
