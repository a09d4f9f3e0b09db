/*
 * List of Node2 values built on EntryList. It can be built from cursors, iterators, arrays, a
 * single node or another EdgeList, and its accessors cast EntryList's values to Node2.
 */
package app.reflect;

import java.util.Iterator;

public class EdgeList extends EntryList
{
  public EdgeList()
  {
  }

  public EdgeList(NodeCursor2 cursor)
  {
    super(cursor);
  }

  public EdgeList(NodeCursor2 cursor, AttributeMap nodeMap)
  {
    super(cursor, nodeMap);
  }

  public EdgeList(Iterator it)
  {
    super(it);
  }

  /**
   * Appends the nodes in array order.
   */
  public EdgeList(Node2[] nodes)
  {
    int guard = EntryList.guard;
    for (int i = 0; i < nodes.length; ++i) {
      append(nodes[i]);
      if (guard != 0)
        break;
    }
  }

  public EdgeList(Node2 node)
  {
    append(node);
  }

  /**
   * Builds the list from a fresh cursor over lst.
   */
  public EdgeList(EdgeList lst) {
    this(lst.cursor());
  }

  public NodeCursor2 cursor() {
    return new EdgeListCursor(this);
  }

  public NodeCursor2 nodes() {
    return cursor();
  }

  public Node2 firstNode() {
    return (Node2)firstValue();
  }

  public Node2 lastNode() {
    return (Node2)lastValue();
  }

  public Node2 removeLastNode() {
    return (Node2)popValue();
  }

  /**
   * Passes toArray an array of exactly size() entries and casts the result to Node2[].
   */
  public Node2[] toNodeArray() {
    return (Node2[])toArray(new Node2[size()]);
  }
}
