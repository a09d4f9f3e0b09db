package app.layout.routing;

import app.reflect.Edge2;
import app.reflect.Node2;
import graph.edit.DoubleMath;

import java.util.Comparator;

class  ChildPositionComparator implements Comparator {

  private final RadialLayouter radialLayouter;

  ChildPositionComparator(RadialLayouter layouter) {
    radialLayouter = layouter;
  }

  public int compare(Object o1, Object o2) {
    Node2 c1 = ((Edge2) o1).getTarget();
    Node2 c2 = ((Edge2) o2).getTarget();
    return DoubleMath.compare(radialLayouter.positionOf(c1).getPosition(),
        radialLayouter.positionOf(c2).getPosition());
  }
}
