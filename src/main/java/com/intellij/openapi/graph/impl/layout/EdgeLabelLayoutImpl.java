package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;

import layout.EdgeValues;

/**
 * Adapter exposing an edge label of the library through the EdgeLabelLayout API; label models
 * take it back unwrapped.
 */
public class EdgeLabelLayoutImpl extends GraphBase implements EdgeLabelLayout
{
  /**
   * Holds only the GraphBase delegee; unwrap gives the library label back.
   */
  public EdgeLabelLayoutImpl(final EdgeValues delegee)
  {
    super(delegee);
  }
}
