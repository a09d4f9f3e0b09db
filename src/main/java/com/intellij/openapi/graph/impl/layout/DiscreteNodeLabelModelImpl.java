package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel;

/**
 * Adapter for a discrete node label model of the library's view labels: such a label is placed by
 * a model position (app.diagram.layout.NodeLabel.TOP and the others), which is the delegee here.
 */
public class DiscreteNodeLabelModelImpl extends GraphBase implements DiscreteNodeLabelModel
{
  /**
   * The delegee is the position Byte itself; unwrap hands that Byte back.
   */
  public DiscreteNodeLabelModelImpl(final Byte position)
  {
    super(position);
  }
}
