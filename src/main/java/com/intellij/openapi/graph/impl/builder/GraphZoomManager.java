/*
 * Applies a zoom to a builder's view between two caller callbacks. beforeChange runs first, then
 * the view is zoomed and updated, and then afterChange runs. Once dispose has been called, every
 * later setZoom returns at once.
 */
package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.project.Project;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

/**
 * Sets the zoom of a builder's view, announcing the change before and after it is applied.
 */
public final class GraphZoomManager {
  private boolean myDisposed;

  private GraphZoomManager() {}

  public static @NotNull GraphZoomManager getInstance(@NotNull Project project) {
    // Each call builds a new manager with its own disposed flag.
    return new GraphZoomManager();
  }

  public void setZoom(@NotNull GraphBuilder<?, ?> builder, double zoom,
                      @NotNull Function0<Unit> beforeChange, @NotNull Function0<Unit> afterChange) {
    if (myDisposed) return;
    Graph2DView view = builder.getView();
    beforeChange.invoke();
    view.setZoom(zoom);
    view.updateView();
    afterChange.invoke();
  }

  public void dispose() {
    myDisposed = true;
  }
}
