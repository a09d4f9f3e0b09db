package app.layout.routing.grid;

/**
 * Holder class for two <code>double</code> values.
 */
class DoublePoint {
  /**
   * Immutable pair with no behavior of its own.
   */
  final double x;
  final double y;

  DoublePoint(double x, double y) {
    this.x = x;
    this.y = y;
  }
}
