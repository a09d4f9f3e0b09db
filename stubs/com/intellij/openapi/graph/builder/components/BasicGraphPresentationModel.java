package com.intellij.openapi.graph.builder.components;

import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.view.Graph2DRenderer;

/**
 * Stand-in for the host platform type BasicGraphPresentationModel (the host platform is served by no registry): a presentation model that sets up edge bridges; only the members called.
 */
public abstract class BasicGraphPresentationModel<N, E> extends GraphPresentationModel<N, E>
{
  /**
   * Empty in this stub, unlike the platform, which sets up edge bridges on the renderer.
   */
  public void setupBridgesFor(Graph2DRenderer renderer) {}
}
