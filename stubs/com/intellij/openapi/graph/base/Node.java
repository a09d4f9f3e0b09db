package com.intellij.openapi.graph.base;

/**
 * Stand-in for the host graph API type Node (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface Node
{
  Graph getGraph();

  /** All edges at the node. */
  EdgeCursor edges();

  EdgeCursor inEdges();

  EdgeCursor outEdges();
}
