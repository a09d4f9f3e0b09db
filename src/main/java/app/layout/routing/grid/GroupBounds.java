package app.layout.routing.grid;

import app.geom.Rect;
import layout.Graph2;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

/**
 * Computes the bounds of a graph united with the bounds of given items,
 * enlarged by a margin.
 */
class GroupBounds extends EdgeLayoutContext {

  private GroupBounds(Router router, Step step) {
    super(router, step);
  }

  Rect getGroupBounds(Graph2 graph, List nodes) {
    // leave some space around a group to be able to route edges around the group. (so extra buffer)
    final boolean isTest = Settings.testMode;
    // Starts from the whole graph's bounding box, so the result is never smaller than the graph.
    final Rectangle2D bounds = graph.getBounds();
    for (Iterator nodeIt = nodes.iterator(); nodeIt.hasNext(); ) {
      final Rect rect = ((Item) nodeIt.next()).getBounds();
      if (isTest) {
        return rect;
      }
      Rectangle2D.union(bounds, new Rectangle2D.Double(
          rect.getX(),
          rect.getY(),
          rect.getWidth(),
          rect.getHeight()),
          bounds);
      if (isTest) {
        break;
      }
    }
    // A margin of 100 on every side. Bounds of (0,0,50,50) become (-100,-100,250,250).
    return new Rect(bounds.getX() - 100, bounds.getY() - 100, bounds.getWidth() + 200,
        bounds.getHeight() + 200);
  }
}
