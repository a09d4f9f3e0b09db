package com.intellij.openapi.graph.impl.popups;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.ViewMode;
import java.awt.event.MouseEvent;
import org.jetbrains.annotations.NotNull;

/**
 * The view mode of a builder's view that shows the hover popups of its nodes and edges: each mouse move
 * over the view goes to the project's {@link GraphPopupManager} with the node and edge under the mouse.
 */
public class GraphPopupMode<N, E> extends ViewMode {
  private final @NotNull GraphBuilder<N, E> myBuilder;

  public GraphPopupMode(@NotNull GraphBuilder<N, E> builder) {
    myBuilder = builder;
  }

  public @NotNull GraphBuilder<N, E> getBuilder() {
    return myBuilder;
  }

  @Override
  public void mouseMoved(MouseEvent event) {
    // Mouse events come in view pixels while hit testing works in world coordinates, so both axes
    // are converted first.
    HitInfo hitInfo = view.getHitInfo(view.toWorldCoordX(event.getX()), view.toWorldCoordY(event.getY()));
    // Every move is passed on, including moves over empty space. The manager is looked up per
    // project on each move.
    GraphPopupManager.Companion.<N, E>getInstance(myBuilder.getProject())
      .handleMouseEvent(myBuilder, event, hitInfo.getHitNode(), hitInfo.getHitEdge());
  }
}
