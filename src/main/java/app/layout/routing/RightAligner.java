/*
 * Moves a builder so its right edge lines up with the right edge of its children's combined
 * bounds: children ending at x 200 and width 40 give 160 to 200.
 */
package app.layout.routing;

import java.awt.geom.Rectangle2D;
import java.util.List;

class RightAligner extends LayoutStrategy {

  protected void placeNodes(PathBuilder current, List childrenList, Rectangle2D groupBounds, double nodeDistance) {

    Bounds bounds = current.getBounds();
    Rectangle2D childBounds = getBounds(childrenList);
    current.shift(
        -bounds.getMinX() +
            childBounds.getMaxX() -
            bounds.getWidth());
  }
}
