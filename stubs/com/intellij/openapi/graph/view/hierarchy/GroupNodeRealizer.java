package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Stand-in for the host platform type GroupNodeRealizer (the host platform is served by no registry): the realizer of a group node; only the members called.
 */
public interface GroupNodeRealizer extends NodeRealizer
{
  boolean isGroupClosed();

  NodeLabel getLabel();

  void updateAutoSizeBounds();
}
