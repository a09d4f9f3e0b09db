package app.layout;

import app.geom.Point2;
import app.reflect.EdgeCursor2;
import layout.Graph2;
import layout.NodeEdges;
import layout.PointList;

/**
 * Edge path helpers for the layouters that turn edges around while they work.
 */
public final class LayoutUtils {

  private LayoutUtils() {
  }

  /**
   * Clears every edge path: no bends, both ends at the node centres.
   */
  public static void prepare(Graph2 graph) {
    for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      // The cast requires each bend list to be a PointList.
      PointList path = (PointList) graph.getBendPoints(ec.edge());
      path.clear();
      // Both ends are set to the origin, taken relative to the node centres.
      path.setStart(Point2.ORIGIN);
      path.setEnd(Point2.ORIGIN);
    }
  }

  /**
   * Turns a path around, for an edge that is turned back: the bends in reverse order, start and
   * end swapped.
   */
  public static void reversePath(NodeEdges edgePath) {
    PointList path = (PointList) edgePath;
    // A copy is taken before clearing, because the reversed bends and the swapped ends are read
    // from it.
    PointList copy = new PointList(path);
    path.clear();
    for (int i = copy.size() - 1; i >= 0; i--) {
      Point2 p = copy.getPoint(i);
      path.addPoint(p.x, p.y);
    }
    // The ends come from the copy, so the swap does not depend on what clear does to the start and
    // end.
    path.setStart(copy.getEnd());
    path.setEnd(copy.getStart());
  }
}
