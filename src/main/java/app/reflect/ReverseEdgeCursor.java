/*
 * Cursor over one node's in-edges that stops at either end with next and prev, or wraps around
 * with moveNext and movePrev.
 */
package app.reflect;

/**
 * Walks the in-edge list through nextInEdge and prevInEdge.
 */
class ReverseEdgeCursor
implements EdgeCursor2
{

  Edge2 current;
  private final Node2 node;

  ReverseEdgeCursor(Node2 node)
  {
    this.node = node;
    current = node.firstInEdge;
  }

  /**
   * startEdge is not checked against the in-list; first and last still return to this node's own
   * ends.
   */
  ReverseEdgeCursor(Node2 node, Edge2 startEdge)
  {
    this.node = node;
    current = startEdge;
  }

  public boolean hasCurrent() {
    return current != null;
  }

  public void next() {
    current = current.nextInEdge;
  }
  public void prev() {
    current = current.prevInEdge;
  }

  /**
   * Stepping past the last in-edge wraps to firstInEdge; next requires hasCurrent.
   */
  public void moveNext() {
    next();
    if (current == null)
      first();
  }

  public void movePrev()
  {
    prev();
    if (current == null)
      last();
  }

  public void first()
  {
    current = node.firstInEdge;
  }

  public void last()
  {
    current = node.lastInEdge;
  }

  /**
   * Returns the node's in-degree, not the cursor position.
   */
  public int index()
  {
    return node.inDegree;
  }

  public Object getValue()
  {
    return current;
  }

  public Edge2 edge()
  {
    return current;
  }
}
