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

  void setGroupClosed(boolean closed);

  void setAutoBoundsEnabled(boolean enabled);

  void setMinimalInsets(com.intellij.openapi.graph.geom.YInsets insets);

  /**
   * The library's group realizer shows no inner graph, sizes by its members alone, and draws no
   * state icons of its own (a GroupNodePainter draws them): these settings have no counterpart
   * there and change nothing.
   */
  default void setInnerGraphDisplayEnabled(boolean enabled)
  {
  }

  default void setConsiderNodeLabelSize(boolean consider)
  {
  }

  default void setOpenGroupIcon(javax.swing.Icon icon)
  {
  }

  default void setClosedGroupIcon(javax.swing.Icon icon)
  {
  }
}
