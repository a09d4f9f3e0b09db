/*
 * Orders edges by the angle of each target node's center around a fixed center point, so that the
 * sequence begins at rootAngle and runs once around.
 */
package app.layout.routing;

import app.geom.Point2;
import app.reflect.Edge2;
import layout.Graph2;

import java.util.Comparator;

class  RootAngleComparator implements Comparator {

  private final Graph2 graph;
  private final Point2 center;
  private final double rootAngle;
  private final RadialLayouter radialLayouter;

  RootAngleComparator(RadialLayouter layouter, Graph2 graph, Point2 center, double rootAngle) {
    radialLayouter = layouter;
    this.graph = graph;
    this.center = center;
    this.rootAngle = rootAngle;
  }

  public int compare(Object o1, Object o2) {
    Point2 c1 = graph.centerOf(((Edge2) o1).getTarget());
    Point2 c2 = graph.centerOf(((Edge2) o2).getTarget());
    double a1 = RadialLayouter.angleBetween(center, c1);
    // Angles below rootAngle get a full turn added. With rootAngle 1.0, an angle of 0.5 becomes
    // about 6.78 and sorts after 3.0.
    if (a1 < rootAngle) {
      a1 = a1 + (Math.PI * 2);
    }
    double a2 = RadialLayouter.angleBetween(center, c2);
    if (a2 < rootAngle) {
      a2 = a2 + (Math.PI * 2);
    }
    return (a1 < a2 ? -1 : (a1 > a2 ? 1 : 0));
  }
}
