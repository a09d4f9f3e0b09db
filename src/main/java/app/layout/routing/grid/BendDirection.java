package app.layout.routing.grid;

import layout.NodeInfo;

/**
 * Holder class for two fields designating the direction in which to step
 * from one bend to get to the next one.
 */
class BendDirection {
  private static final int POSITIVE = 1;
  private static final int NEGATIVE = -1;

  private int xDirection;
  private int yDirection;

  /**
   * Creates a new instance that uses the given values to step
   * towards the next bend.
   */
  BendDirection(int xDirection, int yDirection) {
    this.xDirection = xDirection;
    this.yDirection = yDirection;
  }

  /**
   * Determines the bend direction based on the node infos of the given paths.
   */
  BendDirection(PolylinePath node, PolylinePath edge, PolylinePath refEdge) {
    final int side = sideOf(edge);
    // A side of +1 (EAST or NORTH) keeps the sign and -1 flips it. x uses the opposite base sign
    // from y.
    final int yDir = multiply(side, POSITIVE);
    // The y direction uses refEdge when the base is positive and node otherwise. A null path
    // yields 0, meaning no step on that axis.
    this.yDirection = multiply(yDir, sign(pick(yDir, node, refEdge)));
    final int xDir = multiply(side, NEGATIVE);
    this.xDirection = multiply(xDir, sign(pick(xDir, node, refEdge)));
  }

  private int sideOf(PolylinePath path) {
    final NodeInfo info = path.getNodeInfo();
    return (NodeInfo.EAST == info || NodeInfo.NORTH == info)
        ? POSITIVE
        : NEGATIVE;
  }

  private PolylinePath pick(int dir, PolylinePath node, PolylinePath edge) {
    return dir > 0 ? edge : node;
  }

  private int multiply(int value1, int value2) {
    return value1 * value2;
  }

  private int sign(PolylinePath path) {
    if (path == null) {
      return 0;
    }
    final NodeInfo info = path.getNodeInfo();
    // WEST and NORTH count as negative, all other node infos as positive.
    return (NodeInfo.WEST == info || NodeInfo.NORTH == info)
        ? NEGATIVE
        : POSITIVE;
  }

  public int getXDirection() {
    return xDirection;
  }

  public int getYDirection() {
    return yDirection;
  }
}
