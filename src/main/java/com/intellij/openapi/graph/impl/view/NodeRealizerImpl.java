package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Adapter exposing a realizer of the library through the NodeRealizer API.
 */
public class NodeRealizerImpl extends GraphBase implements NodeRealizer
{
  public NodeRealizerImpl(final app.diagram.layout.NodeRealizer delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  private final app.diagram.layout.NodeRealizer _delegee;

  public int labelCount()
  {
    return _delegee.labelCount();
  }

  public NodeLabel getLabel(int index)
  {
    return (NodeLabel) GraphBase.wrap(_delegee.getLabel(index), NodeLabel.class);
  }
}
