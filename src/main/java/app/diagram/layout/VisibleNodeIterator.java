package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;

// Walks the in-edges of a node while the selection stays empty and adds
// every edge that leads to a visible node or is a loop.
final class VisibleNodeIterator implements Expander {
  private final EdgeCursor2 cursor;
  private final UpdateSweep sweep;
  
  VisibleNodeIterator (UpdateSweep expansion, final Node2 node) {
    super ();
    this.sweep = expansion;
    cursor = node.inEdges ();
  }
  
  public final boolean advance () {
    for (
        ;  cursor.hasCurrent () && sweep.pending.isEmpty (); cursor.next ()        
    ) {
      final Edge2 e = cursor.current ();
      if (sweep.visited.get (e.getTarget ().index ()) || e.isLoop ())
        sweep.processEdge (e);
    }
    // True only once every in-edge has been walked. A non-empty selection pauses the walk, and
    // the next call resumes after the last edge handled.
    return !cursor.hasCurrent ();
  }

}
