package app.reflect;

/**
 * Walks the out-edge list through nextOutEdge and prevOutEdge.
 */
class ReverseEdgeCursor
implements EdgeCursor2
{

  Edge2 current;
  private final Node2 node;

  ReverseEdgeCursor(Node2 node)
  {
    this.node = node;
    current = node.firstOutEdge;
  }

  ReverseEdgeCursor(Node2 node, Edge2 startEdge)
  {
    this.node = node;
    current = startEdge;
  }

  public boolean hasCurrent() {
    return current != null;
  }

  public void next() {
    current = current.nextOutEdge;
  }
  public void prev() {
    current = current.prevOutEdge;
  }

  /**
   * Wraps to the first edge after the last one.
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
   * Returns the node's out-degree, not the cursor position.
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
