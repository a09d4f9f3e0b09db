package app.layout.routing.edges.shapes;

import app.reflect.Node2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): the shape tree of a
 * graph's nodes, with the node shapes looked up by node.
 */
public class NodeData {

  private final NodeShape root = new NodeShape(null);

  private final Map shapes = new HashMap();

  public NodeShape getRoot() {
    return root;
  }

  /** Returns the shape of the node, or null for a node that has none. */
  public NodeShape getShape(Node2 node) {
    return (NodeShape) shapes.get(node);
  }

  /**
   * Makes the shape of the node, to be nested in the parent by the caller
   * ({@link Shape#addChild(Shape)}).
   */
  public NodeShape createChild(NodeShape parent, Node2 node) {
    NodeShape shape = new NodeShape(node);
    shapes.put(node, shape);
    return shape;
  }
}
