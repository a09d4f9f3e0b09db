/*
 * Orders edges by the position stored in the radial layouter's box for each edge's target node, so
 * siblings can be sorted by that stored position rather than by geometry.
 */
package app.layout.routing;

import app.reflect.Edge2;
import app.reflect.Node2;
import app.util.Comparisons;

import java.util.Comparator;

class  ChildPositionComparator implements Comparator {

  private final RadialLayouter radialLayouter;

  ChildPositionComparator(RadialLayouter layouter) {
    radialLayouter = layouter;
  }

  public int compare(Object o1, Object o2) {
    Node2 c1 = ((Edge2) o1).getTarget();
    Node2 c2 = ((Edge2) o2).getTarget();
    return Comparisons.compare(radialLayouter.getNodeBox(c1).position,
        radialLayouter.getNodeBox(c2).position);
  }
}
