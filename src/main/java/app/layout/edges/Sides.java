package app.layout.edges;

import app.reflect.Node2;

/**
 * Holds one node for each side.
 */
class Sides {

  /**
   * Any side may be null when no node is assigned to it.
   */
  Node2 top, right, bottom, left;
}
