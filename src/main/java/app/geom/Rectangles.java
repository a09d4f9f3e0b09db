package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * Static helpers on java.awt.geom rectangles.
 */
public final class Rectangles {

  private Rectangles() {
  }

  /**
   * Writes the union of a and b into dst, which may be a or b. A rectangle with a negative width
   * or height is empty and adds nothing, so (0, 0, -1, -1) can start a union.
   */
  public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dst) {
    // Rectangle2D.union would pull in the empty rectangle's corner; skipping it keeps (0, 0, -1,
    // -1) from adding (0, 0). If both are empty, dst becomes b.
    if (a.getWidth() < 0 || a.getHeight() < 0) {
      dst.setRect(b);
    } else if (b.getWidth() < 0 || b.getHeight() < 0) {
      dst.setRect(a);
    } else {
      // Rectangle2D.union allows dst to be one of its sources.
      Rectangle2D.union(a, b, dst);
    }
  }
}
