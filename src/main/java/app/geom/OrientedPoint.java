package app.geom;

/**
 * Mutable point with a direction. The angle is the direction's angle from the x axis towards the
 * y axis, in radians.
 */
public final class OrientedPoint {

  private double x;
  private double y;
  private double directionX;
  private double directionY;

  public OrientedPoint(double x, double y, double directionX, double directionY) {
    this.x = x;
    this.y = y;
    this.directionX = directionX;
    this.directionY = directionY;
  }

  /**
   * All fields are doubles, so the copy shares nothing with p.
   */
  public OrientedPoint(OrientedPoint p) {
    this(p.x, p.y, p.directionX, p.directionY);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void setLocation(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getDirectionX() {
    return directionX;
  }

  public double getDirectionY() {
    return directionY;
  }

  /**
   * The direction is kept as given, not scaled to length 1.
   */
  public void setDirection(double directionX, double directionY) {
    this.directionX = directionX;
    this.directionY = directionY;
  }

  public double getAngle() {
    // Returns a value in (-PI, PI]; a zero direction gives 0.
    return Math.atan2(directionY, directionX);
  }

  /** Sets a unit direction at the given angle. */
  public void setAngle(double angle) {
    // getAngle gives this angle back only up to a multiple of 2 PI, since it returns (-PI, PI].
    setDirection(Math.cos(angle), Math.sin(angle));
  }
}
