package app.reflect;

/**
 * Walks the node's in-edge list through nextInEdge and prevInEdge.
 */
class EdgeCursor
implements EdgeCursor2
{

  Edge2 current;
  private final Node2 node;

  EdgeCursor(Node2 node)
  {
    this.node = node;
    current = node.firstInEdge;
  }

  EdgeCursor(Node2 node, Edge2 startEdge)
  {
    this.node = node;
    current = startEdge;
  }

  public boolean hasCurrent() {
    return current != null;
  }

  public void advanceNext() {
    current = current.nextInEdge;
  }
  public void advancePrev() {
    current = current.prevInEdge;
  }

  /**
   * Wraps around: stepping past the end goes back to the first edge, so on a non-empty list it
   * never ends on null.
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
    current = node.firstInEdge;
  }

  public void resetToLast()
  {
    current = node.lastInEdge;
  }

  /**
   * Returns the node's in-degree, not the position of the cursor.
   */
  public int index()
  {
    return node.inDegree;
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
