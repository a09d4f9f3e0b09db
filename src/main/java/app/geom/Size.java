package app.geom;

/**
 * Immutable width and height.
 */
public final class Size {

  public final double width;
  public final double height;

  public Size(double width, double height) {
    this.width = width;
    this.height = height;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double width() {
    return width;
  }

  public double height() {
    return height;
  }

  /** The width, for callers that read a size as an x and y extent. */
  public double getX() {
    // Returns the width, so a Size passed as a point gives x = width and y = height.
    return width;
  }

  /** The height, for callers that read a size as an x and y extent. */
  public double getY() {
    return height;
  }
}
