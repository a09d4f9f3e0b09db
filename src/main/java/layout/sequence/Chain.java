package layout.sequence;

import app.reflect.Edge2;
import app.reflect.EdgeBag;
import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * A simple path of nodes, grown at both ends, with the other edges (links) that join two of its
 * nodes.
 */
final class Chain {
  private final EdgeList nodes = new EdgeList();
  private final EdgeBag links = new EdgeBag();

  Chain(Node2 node) {
    nodes.add(node);
  }

  /** Puts the node before the first one. */
  void add(Node2 node) {
    // add grows the front and addTail the back, so the list stays in chain order whichever end
    // grows.
    nodes.addFirst(node);
  }

  /** Puts the node after the last one. */
  void addTail(Node2 node) {
    nodes.add(node);
  }

  void addEdge(Edge2 link) {
    links.add(link);
  }

  /** The nodes in chain order. */
  EdgeList edges() {
    // Returns the held list itself, so changes made through it change the chain.
    return nodes;
  }

  EdgeBag links() {
    return links;
  }

  /** The position of the node in the chain, or -1. */
  int indexOf(Node2 node) {
    return nodes.indexOf(node);
  }
}
