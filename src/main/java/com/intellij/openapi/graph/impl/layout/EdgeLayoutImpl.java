package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLayout;

import layout.NodeEdges;

/**
 * Adapter exposing the path of an edge through the EdgeLayout API; label models take it back
 * unwrapped.
 */
public class EdgeLayoutImpl extends GraphBase implements EdgeLayout
{
  /**
   * Holds only the GraphBase delegee; unwrap gives the edge path back.
   */
  public EdgeLayoutImpl(final NodeEdges delegee)
  {
    super(delegee);
  }
}
