package app.layout.routing.edges.shapes;

import java.util.Iterator;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): visits every shape of a
 * shape tree, each shape before the shapes nested in it, starting at the root.
 */
public final class ShapeTraversal {

  private ShapeTraversal() {
  }

  public static void traverse(ShapeVisitor visitor, NodeData data) {
    visit(visitor, data.getRoot());
  }

  private static void visit(ShapeVisitor visitor, Shape shape) {
    visitor.visit(shape);
    for (Iterator it = shape.getChildren().iterator(); it.hasNext();) {
      visit(visitor, (Shape) it.next());
    }
  }
}
