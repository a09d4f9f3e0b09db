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

  boolean contains(Node node);

  boolean contains(Edge edge);

  void removeNode(Node node);

  void removeEdge(Edge edge);
}
