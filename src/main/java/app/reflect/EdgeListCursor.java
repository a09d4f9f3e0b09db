/*
 * Cursor over an EdgeList that returns each value as a Node2 and wraps around past either end.
 */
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
    return (Node2)getValue();
  }

  public void moveNext() {
    next();
    if (!hasCurrent())
      first();
  }

  public void movePrev()
  {
    prev();
    if (!hasCurrent())
      last();
  }
}
