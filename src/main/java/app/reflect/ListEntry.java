/*
 * One entry of a doubly linked list holding a value; next and prev are package-private and have no
 * setters here.
 */
package app.reflect;

public class ListEntry
{
  ListEntry next;
  ListEntry prev;
  Object value;

  ListEntry(Object value)
  {
    this.value = value;
  }

  public ListEntry getNext()
  {
    return next;
  }
  public ListEntry getPrev() {
    return prev;
  }
  public void setValue(Object value) {
    this.value = value;
  }
  public Object getValue() {
    return value;
  }
}
