/*
 * Mutable axis-aligned rectangle kept as minimum and maximum on each axis, built either from a
 * Shape's position plus size or from explicit limits. Center and size are derived on demand from
 * those four values. transform, translate, union, include and setBounds all change the box in
 * place rather than returning a new one.
 */
package app.layout.routing;

import layout.Shape;

class Bounds
{
  private double minX;
  private double maxX;
  private double minY;
  private double maxY;

  Bounds(Shape shape)
  {
    this(shape.getX(), shape.getX() + shape.getWidth(), shape.getY(), shape.getY() + shape.getHeight());
  }

  Bounds(double minX, double maxX, double minY, double maxY)
  {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }

  double getMinX() {
    return this.minX;
  }

  double getMaxX()
  {
    return this.maxX;
  }

  double getMinY()
  {
    return this.minY;
  }

  double getMaxY()
  {
    return this.maxY;
  }

  double getCenterX()
  {
    return 0.5D * (this.minX + this.maxX);
  }

  double getCenterY()
  {
    return 0.5D * (this.minY + this.maxY);
  }

  public double getWidth()
  {
    return this.maxX - this.minX;
  }

  public double getHeight()
  {
    return this.maxY - this.minY;
  }

  /**
   * Replaces this box with the box spanned by the other's two opposite corners after mapping them
   * through the orientation; min and max are taken again because a mapped corner may no longer be
   * the smaller one on either axis.
   */
  void transform(Orientation orientation, Bounds other)
  {
    Vector2 corner1 = Vector2.of(other.minX, other.minY).transform(orientation);
    double x1 = corner1.get(0);
    double y1 = corner1.get(1);

    Vector2 corner2 = Vector2.of(other.maxX, other.maxY).transform(orientation);
    double x2 = corner2.get(0);
    double y2 = corner2.get(1);

    this.minX = Math.min(x1, x2);
    this.minY = Math.min(y1, y2);
    this.maxX = Math.max(x1, x2);
    this.maxY = Math.max(y1, y2);
  }

  void translate(double dx, double dy) {
    this.minX += dx;
    this.maxX += dx;
    this.minY += dy;
    this.maxY += dy;
  }

  void union(Bounds bounds) {
    include(bounds.getMinX(), bounds.getMaxX(), bounds.getMinY(), bounds.getMaxY());
  }

  /**
   * Only widens, never shrinks: a box (0,10,0,10) including (5,20,-5,3) becomes (0,20,-5,10).
   */
  void include(double minX, double maxX, double minY, double maxY)
  {
    this.minX = Math.min(this.minX, minX);
    this.maxX = Math.max(this.maxX, maxX);
    this.minY = Math.min(this.minY, minY);
    this.maxY = Math.max(this.maxY, maxY);
  }

  void setBounds(double minX, double maxX, double minY, double maxY)
  {
    this.minX = minX;
    this.maxX = maxX;
    this.minY = minY;
    this.maxY = maxY;
  }
}
