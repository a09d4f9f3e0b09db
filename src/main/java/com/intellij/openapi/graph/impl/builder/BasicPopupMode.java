package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.view.PopupMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The popup mode of a builder's view: the context menu actions of a node, an edge or the empty
 * paper come from the subclass, which asks the presentation model.
 */
public abstract class BasicPopupMode extends PopupMode {
  private final @NotNull GraphPresentationModel<?, ?> myPresentationModel;

  protected BasicPopupMode(@NotNull GraphPresentationModel<?, ?> presentationModel) {
    myPresentationModel = presentationModel;
  }

  public @NotNull GraphPresentationModel<?, ?> getPresentationModel() {
    return myPresentationModel;
  }

  protected abstract @NotNull DefaultActionGroup getNodeActions(@Nullable Node node);

  protected abstract @NotNull DefaultActionGroup getEdgeActions(@Nullable Edge edge);

  protected abstract @NotNull DefaultActionGroup getPaperPopupActions();
}
