package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DRenderer;

/**
 * Adapter exposing the renderer of a library view through the Graph2DRenderer API.
 */
public class Graph2DRendererImpl extends GraphBase implements Graph2DRenderer
{
  /**
   * Adds no members; the renderer is held only by GraphBase.
   */
  public Graph2DRendererImpl(final app.diagram.layout.Graph2DRenderer delegee)
  {
    super(delegee);
  }
}
