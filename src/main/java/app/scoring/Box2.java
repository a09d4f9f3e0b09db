package app.scoring;

// Simple holder for a rectangle's position and size
 final class Box2 {
  /**
   * Values are stored without checks, so negative sizes are kept as given.
   */
  public Box2(final double px, final double py, final double width, final double height) {
    x = px;
    y = py;
    this.width = width;
    this.height = height;
  }

  double x;
  double y;
  double width;
  double height;
}
