package app.geom;

/**
 * Static helpers on angles.
 */
public final class Angles {

  private Angles() {
  }

  /** The angle in degrees for an angle in radians. */
  public static double degrees(double radians) {
    // Not wrapped into a range: 3 PI radians gives 540 degrees.
    return Math.toDegrees(radians);
  }
}
