package app.geom;

/**
 * A border line: a value (the line's coordinate on one axis) that holds over the range from min
 * to max on the other axis. The tree placers keep the running border of the subtrees placed so
 * far as one of these and place the next subtree beside it.
 */
public class Interval {

  private double min;
  private double max;
  private double value;

  public Interval(double min, double max, double value) {
    this.min = min;
    this.max = max;
    this.value = value;
  }

  public double getMin() {
    return min;
  }

  public double getMax() {
    return max;
  }

  public double getValue() {
    return value;
  }

  /**
   * The coordinate of the line; the same as getValue.
   */
  public double getUpper() {
    return value;
  }

  /**
   * A copy; openBelow and openAbove let the copy's range run to minus or plus infinity.
   */
  public Interval copy(boolean openBelow, boolean openAbove) {
    // Open ends use the largest finite doubles, not infinities.
    return new Interval(openBelow ? -Double.MAX_VALUE : min, openAbove ? Double.MAX_VALUE : max, value);
  }

  /**
   * Widens the range by below and above; the range is widened only on the min side unless both
   * is set.
   */
  public void expand(double below, double above, boolean both) {
    // A positive below widens the range; a negative one narrows it.
    min -= below;
    if (both) {
      // above has no effect unless both is set.
      max += above;
    }
  }

  /**
   * Takes in the range from min to max and moves the line on by the given length.
   */
  public void add(double min, double max, double length) {
    this.min = Math.min(this.min, min);
    this.max = Math.max(this.max, max);
    // Example: [0, 10] at 5, then add(-2, 4, 3), gives [-2, 10] at 8. A range already inside
    // leaves min and max as they were.
    this.value += length;
  }

  public void set(double min, double max, double value) {
    this.min = min;
    this.max = max;
    this.value = value;
  }

  /**
   * Moves the range and the line by the given amounts; returns this interval.
   */
  public Interval translate(double dMin, double dMax, double dValue) {
    min += dMin;
    max += dMax;
    // min and max move independently, so the range can also be widened or narrowed.
    value += dValue;
    return this;
  }

  public String toString() {
    return "Interval[" + min + ", " + max + ": " + value + "]";
  }
}
