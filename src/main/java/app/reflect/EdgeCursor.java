/*
 * Cursor over one node's out-edges that stops at either end with next and prev, or wraps around
 * with moveNext and movePrev.
 */
package app.reflect;

/**
 * Walks the node's out-edge list through nextOutEdge and prevOutEdge.
 */
class EdgeCursor
implements EdgeCursor2
{

  Edge2 current;
  private final Node2 node;

  EdgeCursor(Node2 node)
  {
    this.node = node;
    current = node.firstOutEdge;
  }

  /**
   * startEdge is not checked against the out-list; first and last still jump to this node's own
   * ends.
   */
  EdgeCursor(Node2 node, Edge2 startEdge)
  {
    this.node = node;
    current = startEdge;
  }

  public boolean hasCurrent() {
    return current != null;
  }

  /**
   * Requires hasCurrent; when current is null this throws NullPointerException.
   */
  public void next() {
    current = current.nextOutEdge;
  }
  public void prev() {
    current = current.prevOutEdge;
  }

  /**
   * Stepping past the last out-edge wraps to firstOutEdge.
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
    current = node.firstOutEdge;
  }

  public void last()
  {
    current = node.lastOutEdge;
  }

  /**
   * Returns the node's out-degree, not the position of the cursor.
   */
  public int index()
  {
    return node.outDegree;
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
