package app.layout.routing.edges.shapes;

import app.reflect.Node2;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): the shape of one node;
 * the root shape has no node.
 */
public class NodeShape extends Shape {

  private final Node2 node;

  public NodeShape(Node2 node) {
    this.node = node;
  }

  public Node2 getNode() {
    return node;
  }
}
