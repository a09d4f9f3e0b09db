package app.diagram.layout;

import java.util.Iterator;

import app.reflect.Node2;

/**
 * Expander that walks a group's child nodes, marking each as visited and passing it to the walker.
 * Each child group gets its own iterator pushed onto the walker's stack. The loop stops while the
 * walker's selection is non-empty, and the next advance resumes with the remaining children.
 */
final class NodeRangeIterator implements Expander {
  private final Iterator nodes;
  private final GroupWalker walker;
  
  NodeRangeIterator (GroupWalker walker) {
    this (walker, GroupWalker.access (walker));
  }

  /** Walks the members of the given group. */
  NodeRangeIterator (GroupWalker walker, Node2 group) {
    super ();
    this.walker = walker;
    this.nodes = walker.graph.getChildNodes (group);
  }

  public final boolean advance () {
    boolean a = false;
    while (nodes.hasNext () && walker.selection.isEmpty ()) {
      final Node2 n = (Node2) nodes.next ();
      walker.visited.set (n.index ());
      walker.visit (n);
      if (walker.graph.isGroupNode (n)) {
        final NodeRangeIterator f = new NodeRangeIterator (walker, n);
        final int s = walker.stack.size ();
        walker.stack.add (f);
        a = true;
        // A group that is finished right away is taken off the stack again.
        if (f.advance ()) {
          walker.stack.remove (s);
          a = false;
        }
      }
    }
    // True only when all children are walked and no nested group is left pending. For example, if
    // the last child is a group whose iterator finishes at once, it is popped, a is reset, and
    // this returns true.
    return !nodes.hasNext () && !a;
  }

}
