package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.builder.GraphBuilder;

/**
 * Stand-in for the host platform type GraphSelectionService (the host platform is served by no registry): selection helpers; only the members called. The host registers the one instance; without one, the stand-in host keeps no selection state of builders.
 */
public abstract class GraphSelectionService
{
  private static GraphSelectionService ourInstance;

  /** The instance the host set, else the stand-in host's own. */
  public static synchronized GraphSelectionService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public static synchronized void setInstance(GraphSelectionService service) { ourInstance = service; }

  public abstract void onGraphBuilderDispose(GraphBuilder<?, ?> builder);

  /** The stand-in host's service: it keeps no selection state of builders, so there is nothing to drop. */
  private static final class Plain extends GraphSelectionService
  {
    @Override
    public void onGraphBuilderDispose(GraphBuilder<?, ?> builder) {}
  }
}
