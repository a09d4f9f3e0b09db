package com.intellij.openapi.graph.view;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the host platform type NodeCellRendererPainter (the host platform is served by no registry):
 * only its shared map of user data by node realizer.
 */
public final class NodeCellRendererPainter
{
  private NodeCellRendererPainter() {}

  public static final Map<Object, Object> USER_DATA_MAP = new WeakHashMap<>();
}
