package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;

/**
 * Stand-in for the host graph API type Graph2D (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface Graph2D extends Graph
{
  void setLabelText(Node node, String text);
}
