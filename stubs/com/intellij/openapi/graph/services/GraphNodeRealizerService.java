package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Stand-in for the host platform type GraphNodeRealizerService (the host platform is served by no registry): node realizer helpers; only the members called. The host registers the one instance.
 */
public abstract class GraphNodeRealizerService
{
  private static GraphNodeRealizerService ourInstance;

  public static GraphNodeRealizerService getInstance() { return ourInstance; }

  public static void setInstance(GraphNodeRealizerService service) { ourInstance = service; }

  public abstract NodeCellRenderer getNodeCellRenderer(NodeRealizer realizer);
}
