package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.view.PopupMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.JPopupMenu;

/**
 * The popup mode of a builder's view: the context menu actions of a node, an edge or the empty
 * paper come from the subclass, which asks the presentation model, and are shown as a popup menu.
 */
public abstract class BasicPopupMode extends PopupMode {
  /**
   * Fixed at construction; subclasses read it through getPresentationModel to build their action
   * groups.
   */
  private final @NotNull GraphPresentationModel<?, ?> myPresentationModel;

  protected BasicPopupMode(@NotNull GraphPresentationModel<?, ?> presentationModel) {
    myPresentationModel = presentationModel;
  }

  public @NotNull GraphPresentationModel<?, ?> getPresentationModel() {
    return myPresentationModel;
  }

  @Override
  protected JPopupMenu getNodePopup(Node node) {
    // A new menu is built on every request from the group the subclass returns.
    return createPopup(getNodeActions(node));
  }

  @Override
  protected JPopupMenu getEdgePopup(Edge edge) {
    return createPopup(getEdgeActions(edge));
  }

  @Override
  protected JPopupMenu getPaperPopup(double x, double y) {
    // The click point is not passed on, so paper actions cannot depend on where the user clicked.
    return createPopup(getPaperPopupActions());
  }

  private static @NotNull JPopupMenu createPopup(@NotNull DefaultActionGroup actions) {
    // "GraphPopup" is the place the action system reports for every menu of this mode.
    return ActionManager.getInstance().createActionPopupMenu("GraphPopup", actions).getComponent();
  }

  /**
   * The node may be null; the returned group must never be null.
   */
  protected abstract @NotNull DefaultActionGroup getNodeActions(@Nullable Node node);

  /**
   * The edge may be null, as with nodes; the returned group must never be null.
   */
  protected abstract @NotNull DefaultActionGroup getEdgeActions(@Nullable Edge edge);

  protected abstract @NotNull DefaultActionGroup getPaperPopupActions();
}
