package com.intellij.openapi.graph.builder.edges;

import com.intellij.openapi.graph.base.Node;

/**
 * Stand-in for the host graph API type SingleEdge (the host platform is served by no registry): one
 * data-model edge inside a collapsed edge, only the members the builder calls.
 */
public interface SingleEdge
{
  /** The data-model edge, as the type the caller keeps its edges in. */
  <E> E getOriginalEdge();

  /** The edge's real source in the hierarchy. */
  Node getSource();

  /** The edge's real target in the hierarchy. */
  Node getTarget();
}
