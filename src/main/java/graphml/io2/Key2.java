package graphml.io2;

import app.reflect.Node2;

/**
 * A port: a place on a node where edges may end.
 */
public class Key2 {
  /**
   * Fixed at construction; a port never moves to another node.
   */
  private final Node2 node;

  public Key2(Node2 node) {
    this.node = node;
  }

  public Node2 getNode() {
    return node;
  }
}
