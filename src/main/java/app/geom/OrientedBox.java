package app.geom;

/**
 * Immutable rectangle that may be turned. From the anchor corner, the height side runs along the
 * up direction (dirX, dirY) and the width side along (-dirY, dirX). An up direction of (0, -1)
 * gives an unturned box whose anchor is its lower-left corner on screen (y pointing down).
 */
public final class OrientedBox {

  private final Point2 anchor;
  private final double width;
  private final double height;
  private final double dirX;
  private final double dirY;

  /** The up direction (dirX, dirY) is used as given and must have length 1. */
  public OrientedBox(Point2 anchor, double width, double height, double dirX, double dirY) {
    this.anchor = anchor;
    this.width = width;
    this.height = height;
    this.dirX = dirX;
    this.dirY = dirY;
  }

  public Point2 getAnchor() {
    return anchor;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public double getDirX() {
    return dirX;
  }

  public double getDirY() {
    return dirY;
  }

  /** The four corners: the anchor, the top of the height side, then the two far corners. */
  public static Point2[] corners(OrientedBox b) {
    final double ux = b.dirX * b.height;
    final double uy = b.dirY * b.height;
    final double wx = -b.dirY * b.width;
    final double wy = b.dirX * b.width;
    final Point2 a = b.anchor;
    return new Point2[] {a, new Point2(a.x + ux, a.y + uy),
        new Point2(a.x + ux + wx, a.y + uy + wy), new Point2(a.x + wx, a.y + wy)};
  }

  /** The smallest axis-parallel rectangle around the four corners. */
  public Rect getBounds() {
    double minX = Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (Point2 p : corners(this)) {
      minX = Math.min(minX, p.x);
      minY = Math.min(minY, p.y);
      maxX = Math.max(maxX, p.x);
      maxY = Math.max(maxY, p.y);
    }
    return new Rect(minX, minY, maxX - minX, maxY - minY);
  }
}
