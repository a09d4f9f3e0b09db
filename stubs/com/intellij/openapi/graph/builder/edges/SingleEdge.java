package com.intellij.openapi.graph.builder.edges;

/**
 * Stand-in for the host graph API type SingleEdge (the host platform is served by no registry): one
 * data-model edge inside a collapsed edge, only the members the builder calls.
 */
public interface SingleEdge
{
  Object getOriginalEdge();
}
