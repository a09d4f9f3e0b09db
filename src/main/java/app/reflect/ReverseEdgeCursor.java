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

  public void advanceNext() {
    current = current.nextOutEdge;
  }
  public void advancePrev() {
    current = current.prevOutEdge;
  }

  /**
   * Wraps to the first edge after the last one.
   */
  public void moveNext() {
    advanceNext();
    if (current == null)
      resetToFirst();
  }

  public void movePrev()
  {
    advancePrev();
    if (current == null)
      resetToLast();
  }

  public void resetToFirst()
  {
    current = node.firstOutEdge;
  }

  public void resetToLast()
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

  public Object currentValue()
  {
    return current;
  }

  public Edge2 currentEdge()
  {
    return current;
  }
}
