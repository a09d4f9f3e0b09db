/*
 * Orders edges by the coordinate of their target nodes in the first edge's graph: x when built for
 * left-to-right, y otherwise. The sign, 1 by default, multiplies every result, so setting it to -1
 * reverses the order; createComparator in RoutingUtil picks both settings from the orientation.
 * Both edges are cast to Edge2 and the graph to Graph2, so other types fail with a
 * ClassCastException.
 */
package app.layout.routing;

import app.reflect.Edge2;
import layout.Graph2;
import app.util.Comparisons;

import java.util.Comparator;

final class NodeOrderComparator2 implements Comparator {
  private int sign = 1;
  public int getSign() {
    return sign;
  }
  public void setSign(int sign) {
    this.sign = sign;
  }

  private final boolean leftToRight;

  NodeOrderComparator2(boolean leftToRightOrTopToBottom) {
    this.leftToRight = leftToRightOrTopToBottom;
  }

  public int compare(Object e1, Object e2) {
    Edge2 edge1 = (Edge2) e1;
    Edge2 edge2 = (Edge2) e2;
    Graph2 graph = (Graph2) edge1.getGraph();

    int result;
    if (leftToRight) {
      result = Comparisons.compare(
          graph.getX(edge1.getTarget()),
          graph.getX(edge2.getTarget()));
      if (RoutingUtil.debugMode) {
        result = Comparisons.compare(
            graph.getY(edge1.getTarget()),
            graph.getY(edge2.getTarget()));
      }
    } else {
      result = Comparisons.compare(
          graph.getY(edge1.getTarget()),
          graph.getY(edge2.getTarget()));
    }
    return result * sign;
  }
}
