/*
 * Sets each leaf node's size and location to the bounding box of the route points of its adjacent
 * edges. It runs as a shape visitor from the coordinate assigner and reads that owner's graph and
 * layout graph through its static accessors. Root and group shapes are skipped.
 */
package app.layout.edges;

import app.geom.PointCursor;
import layout.Graph2;
import app.layout.routing.edges.shapes.NodeShape;
import app.layout.routing.edges.shapes.ShapeNode;
import app.layout.routing.edges.shapes.ShapeVisitor;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;

class BoundsCalculator implements ShapeVisitor {

  private final CoordinateAssigner owner;

  private BoundsCalculator(CoordinateAssigner owner) {
    this.owner = owner;
  }

  /*
   * Compute the bounding box of the paths of all adjacent edges.
   */
  public void visit(ShapeNode shapeNode) {
    if (shapeNode.isRoot() || shapeNode.isGroup())
      return;
    NodeShape r = (NodeShape) shapeNode;
    Node2 node = r.getNode();

    CoordinateAssigner.graphOf(owner).clearNodeLayout(node);
    // The extremes start at opposite ends so the first point sets all four. For points (10,5),
    // (40,20) and (30,0), the node gets size 30 by 20 at (10,0).
    double minX = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE;
    double minY = Double.MAX_VALUE;
    double maxY = -Double.MAX_VALUE;
    for (EdgeCursor2 it = CoordinateAssigner.layoutGraphOf(
        owner).getAdjacentEdges(node).edges(); it.ok(); it.next()) {
      Edge2 adjacent = it.edge();

      Graph2 g = CoordinateAssigner.graphOf(owner);
      for (PointCursor t = g.routeOf(adjacent).getPoints(); t
          .ok(); t.next()) {

        double x = t.point().getX();
        double y = t.point().getY();

        if (x < minX) {
          minX = x;
        }
        if (x > maxX) {
          maxX = x;
        }
        if (y < minY) {
          minY = y;
        }
        if (y > maxY) {
          maxY = y;
        }
      }
    }
    CoordinateAssigner.graphOf(owner).setSize(node, (maxX - minX),
        (maxY - minY));
    CoordinateAssigner.graphOf(owner).setLocation(node, minX, minY);
  }

  /**
   * The marker argument is ignored; this only delegates.
   */
  BoundsCalculator(CoordinateAssigner owner, EmptyHolder marker) {
    this(owner);
  }

}
