package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.view.EdgeLabel;

/**
 * Adapter exposing the library's EdgeLabel through the EdgeLabel API.
 */
public class EdgeLabelImpl extends TextLabelImpl implements EdgeLabel
{
  public EdgeLabelImpl(final app.diagram.layout.EdgeLabel delegee)
  {
    // All members come from TextLabelImpl; edge labels add none.
    super(delegee);
  }
}
