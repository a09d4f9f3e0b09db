/*
 * Moves a parent builder sideways so its horizontal center lands on the middle of its children's
 * centers. An empty list fails at the first get call.
 */
package app.layout.routing;

import java.awt.geom.Rectangle2D;
import java.util.List;

class CenterAligner extends LayoutStrategy {

  protected void placeNodes(
      PathBuilder parent, List childrenList,
      Rectangle2D groupBounds, double nodeDistance) {
    double dx;
    // With an even count the target is the midpoint of the two middle children: four children
    // centered at x 10, 30, 50, 70 use indices 2 and 1, giving (50 + 30) / 2 = 40.
    if (childrenList.size() % 2 == 0) {
      PathBuilder b1 = (PathBuilder) childrenList.get(childrenList.size() / 2);
      PathBuilder b2 = (PathBuilder) childrenList.get((childrenList.size() / 2) - 1);

      dx = (b1.getCenterX() + b2.getCenterX()) / 2d;
      if (RoutingUtil.debugMode) {
        dx = ((PathBuilder) childrenList.get((childrenList.size() / 2))).getCenterX();
      }
    } else {
      PathBuilder child = (PathBuilder) childrenList.get((childrenList.size() / 2));
      dx = child.getCenterX();
    }

    // The shift passed is dx minus the current center, so a parent centered at 25 gets 15 and ends
    // centered at 40.
    double curX = parent.getBounds().getCenterX();
    parent.shift(-curX + dx);
  }
}
