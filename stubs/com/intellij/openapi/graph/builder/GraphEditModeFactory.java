package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.view.EditMode;
import com.intellij.openapi.graph.view.PopupMode;
import com.intellij.openapi.project.Project;

/**
 * Stand-in for the host platform type GraphEditModeFactory (the host platform is served by no registry): creates the edit mode of a builder; a project service.
 */
public abstract class GraphEditModeFactory
{
  /** The project's service, as the plug-in's descriptor registers it. */
  public static GraphEditModeFactory getInstance(Project project) { return project.getService(GraphEditModeFactory.class); }

  public abstract <N, E> EditMode createEditMode(GraphBuilder<N, E> builder);

  public abstract <N, E> PopupMode createPopupMode(GraphBuilder<N, E> builder);
}
