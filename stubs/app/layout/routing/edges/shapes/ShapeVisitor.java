package app.layout.routing.edges.shapes;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): visits the shapes of a
 * shape tree, see {@link ShapeTraversal}.
 */
public interface ShapeVisitor {
  void visit(ShapeNode shapeNode);
}
