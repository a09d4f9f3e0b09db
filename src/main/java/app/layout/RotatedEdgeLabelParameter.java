package app.layout;

/**
 * A place of a {@link RotatedEdgeLabelModel}: one position bit, 1 (source side of the head end)
 * through 256 (target side of the centre).
 */
public class RotatedEdgeLabelParameter {
  private final int position;

  /**
   * The position is kept as given and is not checked against the 1 to 256 range.
   */
  public RotatedEdgeLabelParameter(int position) {
    this.position = position;
  }

  public int getPosition() {
    return position;
  }
}
