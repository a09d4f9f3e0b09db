package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;

/**
 * Stand-in for the host graph API type InterEdgeConfigurator (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface InterEdgeConfigurator
{
  void configureEdge(Edge edge, boolean isInterEdge, Node realSource, Node realTarget);
}
