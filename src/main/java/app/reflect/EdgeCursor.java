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

  public void next() {
    current = current.nextInEdge;
  }
  public void prev() {
    current = current.prevInEdge;
  }

  /**
   * Wraps around: stepping past the end goes back to the first edge, so on a non-empty list it
   * never ends on null.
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
   * Returns the node's in-degree, not the position of the cursor.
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
