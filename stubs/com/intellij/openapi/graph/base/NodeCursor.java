package com.intellij.openapi.graph.base;

/**
 * Stand-in for the host graph API type NodeCursor (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface NodeCursor
{
  boolean ok();

  Node node();

  void next();

  /** The nodes from the cursor's place to its end, in order. */
  static java.util.List<Node> toList(NodeCursor cursor)
  {
    java.util.List<Node> nodes = new java.util.ArrayList<>();
    for (; cursor.ok(); cursor.next()) {
      nodes.add(cursor.node());
    }
    return nodes;
  }
}
