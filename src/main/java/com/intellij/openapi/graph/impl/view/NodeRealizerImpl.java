package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Adapter exposing a realizer of the library through the NodeRealizer API.
 */
public class NodeRealizerImpl extends GraphBase implements NodeRealizer
{
  public NodeRealizerImpl(final app.diagram.layout.NodeRealizer delegee)
  {
    super(delegee);
  }
}
