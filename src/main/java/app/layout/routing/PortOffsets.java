/*
 * Converts a node's box into the placer's oriented frame, kept as a start corner plus non-negative
 * extents. The width and height pair and the top-left corner are each transformed by the
 * orientation. A negative extent means that axis was flipped, so the start moves to the far end
 * and the extent is negated. getOffset and the end and center getters all read from these
 * normalized values.
 */
package app.layout.routing;

import layout.Shape;

class PortOffsets {
  private Orientation orientation;
  private Shape node;
  private double offsetX;
  private double offsetY;
  private double startX;
  private double startY;


  PortOffsets(Orientation orientation, Shape node) {
    this.orientation = orientation;
    this.node = node;
    Vector2 offset = Vector2.of(node.getWidth(), node.getHeight()).transform(orientation);
    offsetX = offset.get(0);
    offsetY = offset.get(1);

    Vector2 start = Vector2.of(node.getX(), node.getY()).transform(orientation);
    startX = start.get(0);
    startY = start.get(1);
    // Example: start x 50 with extent -30 becomes start 20 with extent 30, keeping the same span
    // 20 to 50.
    if (offsetX < 0) {
      startX += offsetX;
      offsetX = -offsetX;
    }
    if (offsetY < 0) {
      startY += offsetY;
      offsetY = -offsetY;
    }
  }

  Orientation getOrientation() {
    return orientation;
  }

  Shape getNode() {
    return node;
  }

  public double getOffset(Vector2 direction) {
    if (direction.equals(Vector2.TOP)) {
      return getStartY();
    } else if (direction.equals(Vector2.BOTTOM)) {
      return getStartY() + getOffsetY();
    } else if (direction.equals(Vector2.LEFT)) {
      return getStartX();
    } else if (direction.equals(Vector2.RIGHT)) {
      return getStartX() + getOffsetX();
    } else {
      // Only the four unit directions are accepted; any other vector, including a diagonal,
      // throws.
      throw new IllegalArgumentException("Invalid direction "+direction);
    }
  }

  public double getOffsetY() {
    return offsetY;
  }

  public double getOffsetX() {
    return offsetX;
  }

  public double getStartX() {
    return startX;
  }

  public double getStartY() {
    return startY;
  }

  public double getLeftX() {
    return startX;
  }

  public double getTopY() {
    return startY;
  }

  public double getEndX() {
    return startX + offsetX;
  }

  public double getEndY() {
    return startY + offsetY;
  }

  public double getCenterX() {
    return startX + offsetX / 2.0;
  }

}
