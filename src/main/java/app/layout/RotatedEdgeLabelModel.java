package app.layout;

/**
 * Edge label model with discrete candidate places along the edge: the candidate mask holds the
 * position bits of {@link RotatedEdgeLabelParameter}; the label may be rotated by an angle, turn
 * with the segment (auto rotation) and be flipped to stay readable (auto flipping), at a distance
 * from the edge.
 */
public class RotatedEdgeLabelModel {
  /**
   * Fixed when the model is made; every other setting can change later.
   */
  private final int candidateMask;
  private boolean autoRotationEnabled;
  private boolean autoFlippingEnabled;
  private double angle;
  /**
   * The distance starts at 2; the other settings start off, and the angle starts at 0.
   */
  private double distance = 2d;
  private boolean positionRelativeToSegment;

  public RotatedEdgeLabelModel(int candidateMask) {
    this.candidateMask = candidateMask;
  }

  public int getCandidateMask() {
    return candidateMask;
  }

  public boolean isAutoRotationEnabled() {
    return autoRotationEnabled;
  }

  public void setAutoRotationEnabled(boolean enabled) {
    this.autoRotationEnabled = enabled;
  }

  public boolean isAutoFlippingEnabled() {
    return autoFlippingEnabled;
  }

  public void setAutoFlippingEnabled(boolean enabled) {
    this.autoFlippingEnabled = enabled;
  }

  public double getAngle() {
    return angle;
  }

  public void setAngle(double angle) {
    this.angle = angle;
  }

  public double getDistance() {
    return distance;
  }

  public void setDistance(double distance) {
    this.distance = distance;
  }

  public boolean isPositionRelativeToSegment() {
    return positionRelativeToSegment;
  }

  public void setPositionRelativeToSegment(boolean relative) {
    this.positionRelativeToSegment = relative;
  }

  /** Whether the model offers the place of the parameter's position bit. */
  public boolean isCandidate(RotatedEdgeLabelParameter parameter) {
    // True when the position shares any bit with the mask, so a parameter with position 0 is never
    // a candidate.
    return (candidateMask & parameter.getPosition()) != 0;
  }
}
