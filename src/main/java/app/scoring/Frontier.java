package app.scoring;

import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * The nodes still open in a search, taken out best first.
 */
interface Frontier {
  /** Opens the given nodes. */
  void init(EdgeList nodes);

  /**
   * True once every node has been taken out or removed.
   */
  boolean isEmpty();

  /** Takes out and returns the best open node. */
  Node2 poll();

  /** Takes the node out without returning it; a node that is not open is left alone. */
  void remove(Node2 node);

  /** Gives an open node a new priority. */
  void update(Node2 node, double priority);
}
