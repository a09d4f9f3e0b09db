package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.view.NodeCellRenderer;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Stand-in for the host platform type GraphNodeRealizerService (the host platform is served by no registry): node realizer helpers; only the members called. No host sets an instance here: the stand-in host's realizers carry no cell renderer.
 */
public abstract class GraphNodeRealizerService
{
  private static GraphNodeRealizerService ourInstance;

  /** The stand-in host's own instance, made on first use. */
  public static synchronized GraphNodeRealizerService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public abstract NodeCellRenderer getNodeCellRenderer(NodeRealizer realizer);

  /** The stand-in host's service: its realizers draw themselves and carry no node cell renderer. */
  private static final class Plain extends GraphNodeRealizerService
  {
    @Override
    public NodeCellRenderer getNodeCellRenderer(NodeRealizer realizer) { return null; }
  }
}
