package graph.edit;

import app.diagram.anim.DoubleListener;

/**
 * A mutable point or direction: its x and y follow the values it is told as a
 * {@link DoubleListener}, so one holder can hand it out and another update it.
 */
public final class Vectors implements DoubleListener {
  private double x;
  private double y;

  private Vectors(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public static Vectors of(double x, double y) {
    return new Vectors(x, y);
  }

  /** The zero vector. */
  public static Vectors of() {
    // A new object on each call, never a shared one, since every instance is mutable.
    return new Vectors(0, 0);
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  /**
   * x and y arrive in separate calls, so between them the point holds the new x and the old y.
   */
  public void onXChanged(double x) {
    this.x = x;
  }

  public void onYChanged(double y) {
    this.y = y;
  }
}
