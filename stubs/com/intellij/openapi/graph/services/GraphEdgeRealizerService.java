package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.view.EdgeRealizer;

/**
 * Stand-in for the host platform type GraphEdgeRealizerService (the host platform is served by no registry): edge realizer helpers; only the members called. The host registers the one instance.
 */
public abstract class GraphEdgeRealizerService
{
  private static GraphEdgeRealizerService ourInstance;

  public static GraphEdgeRealizerService getInstance() { return ourInstance; }

  public static void setInstance(GraphEdgeRealizerService service) { ourInstance = service; }

  public abstract void copyEdgeLayout(EdgeRealizer from, EdgeRealizer to);
}
