/*
 * Wraps a Drawable and paints it rotated about a center point, by the angle of a direction vector.
 * The center and vector are handed out as DoubleListener. Painting and bounds recompute the same
 * rotation on every call from the delegate's current bounds. Painting moves the middle of the
 * delegate's bounds onto the center, rotates, paints, and then restores the previous transform.
 */
package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import app.diagram.anim.DoubleListener;
import graph.edit.Vectors;
import app.geom.Geometry;

final class RotatedNode implements Drawable {
  private static final double HALF_PI = Math.PI * 0.5;
  /**
   * Reused by every getBounds call, so the returned rectangle changes on the next call; a caller
   * that needs to keep it must copy it.
   */
  private final Rectangle bounds;
  private final Drawable delegate;
  private final boolean normalizeAngle;
  private Vectors center;
  private Vectors vector;
  
  RotatedNode (final Drawable node, final boolean n) {
    super ();
    this.delegate = node;
    this.normalizeAngle = n;
    final Rectangle r = node.getBounds ();
    this.center = Vectors.of (r.getCenterX (), r.getCenterY ());
    this.vector = Vectors.of ();
    this.bounds = new Rectangle (r);
  }
  
  public final Rectangle getBounds () {
    final Rectangle r = this.delegate.getBounds ();
    final double w = Math.ceil (r.getWidth ());
    final double h = Math.ceil (r.getHeight ());
    final double x = center.getX ();
    final double y = center.getY ();
    final AffineTransform tf = new AffineTransform ();
    tf.translate (x, y);
    tf.rotate (getAngle ());
    tf.translate (-x, -y);
    // The delegate's width and height are placed centered on the center point and rotated about
    // it, so only the delegate's size matters here, not its position.
    Geometry.transformRect (x - w * 0.5, y - h * 0.5, w, h, tf, bounds);
    return bounds;
  }

  public final void paint (final Graphics2D gr) {
    paintRotated (gr, false);
  }
  
  public final void paintDetail (final Graphics2D gr) {
    paintRotated (gr, true);
  }
  
  private final void paintRotated (final Graphics2D gr, final boolean d) {
    // The previous transform is saved and restored so the rotation does not carry over to later
    // drawing on the same Graphics2D.
    final AffineTransform prev = gr.getTransform ();
    final Rectangle r = this.delegate.getBounds ();
    gr.translate (center.getX (), center.getY ());
    gr.rotate (getAngle ());
    // Moves the middle of the delegate's bounds to the origin, so the rotation happens about it
    // before it lands on the center.
    gr.translate (-r.x - r.getWidth () * 0.5, -r.y - r.getHeight () * 0.5);
    if (d) {
      this.delegate.paintDetail (gr);
      if (NodeRealizer.ENABLED)
        this.delegate.paint (gr);    
    }
    else
      this.delegate.paint (gr);    
    gr.setTransform (prev);
  }
  
  final DoubleListener getCenter () {
    return center;
  }
  
  final DoubleListener getVector () {
    return vector;
  }
  
  // Angle of the direction vector; when normalizing, it is folded into [-PI/2, PI/2].
  private final double getAngle () {
    // atan2 returns values in [-PI, PI]; a zero vector gives 0.
    double r = Math.atan2 (vector.getY (), vector.getX ());
    if (!normalizeAngle)
      return r;
    // Example: a vector at -3PI/4 becomes PI/4, the same line turned by half a turn.
    if (r < -HALF_PI) {
      r += Math.PI;
      if (NodeRealizer.ENABLED)
        ;
      else
        return r;
    }
    // Example: a vector at 3PI/4 becomes -PI/4.
    if (r > HALF_PI) {
      r -= Math.PI;      
    }
    return r;
  }
}
