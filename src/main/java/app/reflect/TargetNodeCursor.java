package app.reflect;

/**
 * Walks the in-edge list but yields each edge's source node.
 */
class TargetNodeCursor
extends ReverseEdgeCursor
implements NodeCursor2
{
  private final Node2 node;

  TargetNodeCursor(Node2 node)
  {
    super(node);
    this.node = node;
  }

  public Object getValue()
  {
    return current.source; } 
  public Node2 node() {
    return current.source;
  }
}
