package app.layout;

import app.geom.Point2;
import layout.NodeEdges;
import layout.PointList;

/**
 * Changes to edge paths.
 */
public final class LayoutUtil {
  private LayoutUtil() {
  }

  /**
   * Turns a live edge path (a graph's PointList) round, for its edge reversed: the bends in the
   * opposite order, the start point and the end point swapped.
   */
  public static void reverse(NodeEdges path) {
    // The cast requires a PointList; any other NodeEdges throws ClassCastException.
    PointList points = (PointList) path;
    Point2[] bends = new Point2[points.size()];
    for (int i = 0; i < bends.length; i++) {
      bends[i] = points.getPoint(i);
    }
    // The bends are copied out first, because clearing the list would lose them.
    points.clear();
    for (int i = bends.length - 1; i >= 0; i--) {
      points.addPoint(bends[i].x, bends[i].y);
    }
    Point2 start = points.getStart();
    points.setStart(points.getEnd());
    points.setEnd(start);
  }
}
