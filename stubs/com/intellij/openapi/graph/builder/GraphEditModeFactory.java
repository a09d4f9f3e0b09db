package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.view.EditMode;
import com.intellij.openapi.project.Project;

/**
 * Stand-in for the host platform type GraphEditModeFactory (the host platform is served by no registry): creates the edit mode of a builder; the host registers the one instance.
 */
public abstract class GraphEditModeFactory
{
  private static GraphEditModeFactory ourInstance;

  public static GraphEditModeFactory getInstance(Project project) { return ourInstance; }

  public static void setInstance(GraphEditModeFactory factory) { ourInstance = factory; }

  public abstract <N, E> EditMode createEditMode(GraphBuilder<N, E> builder);
}
