package app.geom;

import java.awt.Insets;

/**
 * Immutable distances from the four sides of a box, in the order of java.awt.Insets.
 */
public class Insets2 {

  public final double top;
  public final double left;
  public final double bottom;
  public final double right;

  /**
   * Parameter order matches the java.awt.Insets constructor.
   */
  public Insets2(double top, double left, double bottom, double right) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
  }

  /**
   * Copies the int values, so later changes to insets are not seen here.
   */
  public Insets2(Insets insets) {
    this(insets.top, insets.left, insets.bottom, insets.right);
  }
}
