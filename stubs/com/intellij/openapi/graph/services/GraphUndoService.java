package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.view.Graph2DUndoManager;

/**
 * Stand-in for the host platform type GraphUndoService (the host platform is served by no registry): undo helpers; only the members called. No host sets an instance here: the stand-in host records no undo steps.
 */
public abstract class GraphUndoService
{
  private static GraphUndoService ourInstance;

  /** The stand-in host's own instance, made on first use. */
  public static synchronized GraphUndoService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public abstract Graph2DUndoManager setupUndoManagerFor(GraphBuilder<?, ?> builder);

  /** The stand-in host's service: it records no undo steps, so its manager has nothing to release. */
  private static final class Plain extends GraphUndoService
  {
    @Override
    public Graph2DUndoManager setupUndoManagerFor(GraphBuilder<?, ?> builder) { return () -> {}; }
  }
}
