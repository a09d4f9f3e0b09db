package app.geom;

/**
 * Immutable direction and length in the plane.
 */
public final class Vector2 {

  private final double x;
  private final double y;

  public Vector2(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /**
   * The angle, in radians in [0, 2 PI), that turns the direction of a onto the direction of b,
   * turning from the x axis towards the y axis. Opposite directions give PI.
   */
  public static double angle(Vector2 a, Vector2 b) {
    // atan2 of cross and dot product gives the signed turn in (-PI, PI]. Example: a (1, 0), b (0,
    // -1) gives -PI / 2, returned as 3 PI / 2. A zero vector gives 0.
    final double r = Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y);
    // Only negative turns are shifted, so the result lies in [0, 2 PI).
    return r < 0 ? r + 2 * Math.PI : r;
  }
}
