/*
 * Holds the one Graph2D that a builder's updates change; it is fixed at construction and handed
 * out unchanged.
 */
package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.view.Graph2D;
import org.jetbrains.annotations.NotNull;

/**
 * The graph that a builder's updates change.
 */
public class GraphUpdateModel {
  private final @NotNull Graph2D myGraph;

  public GraphUpdateModel(@NotNull Graph2D graph) {
    myGraph = graph;
  }

  public @NotNull Graph2D getGraph() {
    return myGraph;
  }
}
