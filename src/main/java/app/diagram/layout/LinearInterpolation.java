package app.diagram.layout;

/**
 * Interpolates linearly between start and end by a fraction set from outside, and both getters
 * return the same value. For example, start 10, end 20 and fraction 0.25 give 0.75*10 + 0.25*20 =
 * 12.5.
 */
final class LinearInterpolation implements Interpolation {
  private final double start;
  private final double end;
  private double fraction;
  
  public LinearInterpolation (final double start, final double end) {
    super ();
    this.start = start;
    this.end = end;
    this.fraction = 0;
  }
  
  /**
   * The fraction is not clamped, so values outside 0 to 1 extrapolate.
   */
  public final void setFraction (double f) {
    fraction = f;
  }
  
  public double getValue () {
    return (1 - fraction) * start + fraction * end;
  }

  public double getResult () {
    return (1 - fraction) * start + fraction * end;
  }
}
