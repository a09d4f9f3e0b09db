package app.layout.routing;

/**
 * How an edge is to be routed: the least length of its segments, and of its first and its last
 * segment.
 */
public class EdgeStyle {

  /**
   * All three lengths are 0 until set; the setters store any value unchecked.
   */
  private double minSegmentLength;

  private double minFirstSegmentLength;

  private double minLastSegmentLength;

  /**
   * The copy holds its own three values, so changing it leaves this style as it was.
   */
  public EdgeStyle copy() {
    EdgeStyle style = new EdgeStyle();
    style.minSegmentLength = minSegmentLength;
    style.minFirstSegmentLength = minFirstSegmentLength;
    style.minLastSegmentLength = minLastSegmentLength;
    return style;
  }

  public double getMinSegmentLength() {
    return minSegmentLength;
  }

  public void setMinSegmentLength(double length) {
    this.minSegmentLength = length;
  }

  public double getMinFirstSegmentLength() {
    return minFirstSegmentLength;
  }

  public void setMinFirstSegmentLength(double length) {
    this.minFirstSegmentLength = length;
  }

  public double getMinLastSegmentLength() {
    return minLastSegmentLength;
  }

  public void setMinLastSegmentLength(double length) {
    this.minLastSegmentLength = length;
  }
}
