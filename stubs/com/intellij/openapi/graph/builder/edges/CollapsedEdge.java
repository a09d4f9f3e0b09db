package com.intellij.openapi.graph.builder.edges;

import com.intellij.openapi.graph.base.Node;

import java.util.List;

/**
 * Stand-in for the host graph API type CollapsedEdge (the host platform is served by no registry):
 * several data-model edges drawn as one graph edge, only the members the builder calls.
 */
public interface CollapsedEdge
{
  List<SingleEdge> getEdges();

  Node getSource();

  Node getTarget();
}
