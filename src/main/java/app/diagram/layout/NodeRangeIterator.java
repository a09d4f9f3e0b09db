package app.diagram.layout;

import java.util.Iterator;

import app.reflect.Node2;

final class NodeRangeIterator implements Expander {
  private final Iterator nodes;
  private final GroupWalker this$0;
  
  NodeRangeIterator (GroupWalker walker) {
    this (walker, GroupWalker.access (walker));
  }

  /** Walks the members of the given group. */
  NodeRangeIterator (GroupWalker walker, Node2 group) {
    super ();
    this.this$0 = walker;
    this.nodes = walker.graph.getChildNodes (group);
  }

  public final boolean advance () {
    boolean a = false;
    while (nodes.hasNext () && this$0.selection.isEmpty ()) {
      final Node2 n = (Node2) nodes.next ();
      // Marked visited before visit runs, so the visit already sees the node as visited.
      this$0.visited.set (n.index ());
      this$0.visit (n);
      if (this$0.graph.isGroupNode (n)) {
        final NodeRangeIterator f = new NodeRangeIterator (this$0, n);
        final int s = this$0.stack.size ();
        this$0.stack.add (f);
        a = true;
        // A group that is finished right away is taken off the stack again.
        if (f.advance ()) {
          this$0.stack.remove (s);
          a = false;
        }
      }
    }
    // Done only when all nodes are consumed and no group frame remains on the stack. A non-empty
    // selection pauses the walk.
    return !nodes.hasNext () && !a;
  }

}
