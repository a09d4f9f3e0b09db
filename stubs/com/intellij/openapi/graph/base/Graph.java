package com.intellij.openapi.graph.base;

/**
 * Stand-in for the host graph API type Graph (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface Graph
{
  int nodeCount();

  Node[] getNodeArray();

  Edge[] getEdgeArray();

  Node createNode();

  Edge createEdge(Node source, Node target);

  NodeCursor nodes();

  EdgeCursor edges();

  /** Not adapted yet by the graph-API adapters. */
  default boolean contains(Node node)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default boolean contains(Edge edge)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void removeNode(Node node)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void removeEdge(Edge edge)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }
}
