package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;

/**
 * Stand-in for the host platform type GraphSelectionService (the host platform is served by no registry): selection helpers; only the members called. The host registers the one instance.
 */
public abstract class GraphSelectionService
{
  private static GraphSelectionService ourInstance;

  public static GraphSelectionService getInstance() { return ourInstance; }

  public static void setInstance(GraphSelectionService service) { ourInstance = service; }

  public abstract void onGraphBuilderDispose(GraphBuilder<?, ?> builder);
}
