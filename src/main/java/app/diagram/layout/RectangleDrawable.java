package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Drawable for one rectangle that hands both painting and bounds to its RectangleLayer. The layer
 * therefore decides how the rectangle looks and what area it reports.
 */
class RectangleDrawable implements Drawable {
  private final Rectangle2D rect;
  private final RectangleLayer layer;
  
  RectangleDrawable (RectangleLayer layer, Rectangle2D r) {
    super ();
    this.layer = layer;
    this.rect = r;
  }
  
  public void paint (final Graphics2D gr) {
    layer.paintRect (gr, rect);
  }
  
  public Rectangle getBounds () {
    return layer.getRectBounds (rect);
  }
}
