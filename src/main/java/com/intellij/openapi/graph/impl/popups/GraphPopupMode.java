package com.intellij.openapi.graph.impl.popups;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.ViewMode;
import org.jetbrains.annotations.NotNull;

/**
 * The view mode of a builder's view that shows the hover popups of its nodes and edges.
 */
public class GraphPopupMode<N, E> extends ViewMode {
  private final @NotNull GraphBuilder<N, E> myBuilder;

  public GraphPopupMode(@NotNull GraphBuilder<N, E> builder) {
    myBuilder = builder;
  }

  public @NotNull GraphBuilder<N, E> getBuilder() {
    return myBuilder;
  }
}
