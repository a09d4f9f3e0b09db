package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints one rectangle through its owning layer. The layer computes both the painting and the
 * bounds, so the two stay consistent.
 */
class RectangleDrawable implements Drawable {
  private final Rectangle2D rect;
  private final RectangleLayer this$0;
  
  RectangleDrawable (RectangleLayer layer, Rectangle2D r) {
    super ();
    this.this$0 = layer;
    this.rect = r;
  }
  
  public void paint (final Graphics2D gr) {
    this$0.paintRect (gr, rect);
  }
  
  public Rectangle getBounds () {
    return this$0.getRectBounds (rect);
  }
}
