package app.reflect;

class EdgeListCursor extends ListCursor
implements NodeCursor2
{
  private final EdgeList list;

  EdgeListCursor(EdgeList list)
  {
    super(list);
    this.list = list;
  }
  public Node2 node() {
    return (Node2)currentValue();
  }

  /**
   * Wraps to the start, so on a non-empty list hasCurrent stays true after a move.
   */
  public void moveNext() {
    advanceNext();
    if (!hasCurrent())
      resetToFirst();
  }

  public void movePrev()
  {
    advancePrev();
    if (!hasCurrent())
      resetToLast();
  }
}
