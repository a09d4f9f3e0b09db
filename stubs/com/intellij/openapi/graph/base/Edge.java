package com.intellij.openapi.graph.base;

/**
 * Stand-in for the host graph API type Edge (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface Edge
{
  Node source();

  Node target();

  Graph getGraph();
}
