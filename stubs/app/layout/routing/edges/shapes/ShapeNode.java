package app.layout.routing.edges.shapes;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): a place in the tree of
 * node shapes.
 */
public interface ShapeNode {
  /** Whether this is the root, which stands for no node. */
  boolean isRoot();

  /** Whether other shapes are nested in this one. */
  boolean isGroup();
}
