package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Stand-in for the host platform type GraphPresentationModel (the host platform is served by no registry): gives the realizers, labels and settings of a builder; only the members called.
 */
public abstract class GraphPresentationModel<N, E> implements Disposable
{
  private final GraphSettings mySettings = new GraphSettings();

  public GraphSettings getSettings() { return mySettings; }

  public void customizeSettings(GraphBuilder<N, E> builder) {}

  public abstract NodeRealizer getNodeRealizer(N node);

  public abstract EdgeRealizer getEdgeRealizer(E edge);

  public NodeLabel[] getNodeLabels(N node, String name) { return new NodeLabel[0]; }

  public EdgeLabel[] getEdgeLabels(E edge, String name) { return new EdgeLabel[0]; }

  public DeleteProvider getDeleteProvider() { return null; }

  @Override
  public void dispose() {}
}
