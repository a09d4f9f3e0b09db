/*
 * Cursor over Node2 values that adds node access plus moveNext and movePrev.
 */
package app.reflect;

public abstract interface NodeCursor2
extends Cursor
{
  public abstract Node2 node();

  public abstract void moveNext();

  public abstract void movePrev();
}
