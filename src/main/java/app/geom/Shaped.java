package app.geom;

/**
 * Something that occupies a box in the plane.
 */
public interface Shaped {

  /** The smallest axis-parallel box around it. */
  Rect getBounds();
}
