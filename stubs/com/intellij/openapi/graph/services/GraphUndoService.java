package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2DUndoManager;

/**
 * Stand-in for the host platform type GraphUndoService (the host platform is served by no registry): undo helpers; only the members called. The host registers the one instance.
 */
public abstract class GraphUndoService
{
  private static GraphUndoService ourInstance;

  public static GraphUndoService getInstance() { return ourInstance; }

  public static void setInstance(GraphUndoService service) { ourInstance = service; }

  public abstract Graph2DUndoManager setupUndoManagerFor(GraphBuilder<?, ?> builder);
}
