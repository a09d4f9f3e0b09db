package com.intellij.openapi.graph.builder.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.graph.GraphDataKeys;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2D;

/**
 * Stand-in for the host platform type AbstractGraphAction (the host platform is served by no registry): an action on the diagram of the graph
 * builder that the event's data holds; it is enabled only where there is one, and performs on that builder's graph.
 */
public abstract class AbstractGraphAction extends AnAction
{
  @Override
  public void update(AnActionEvent e)
  {
    e.getPresentation().setEnabled(getBuilder(e) != null);
  }

  @Override
  public void actionPerformed(AnActionEvent e)
  {
    GraphBuilder<?, ?> builder = getBuilder(e);
    if (builder != null) actionPerformed(e, builder.getGraph());
  }

  protected abstract void actionPerformed(AnActionEvent e, Graph2D graph);

  /** The builder of the diagram the action is invoked on, or null. */
  public static GraphBuilder<?, ?> getBuilder(AnActionEvent e)
  {
    return e.getData(GraphDataKeys.GRAPH_BUILDER);
  }
}
