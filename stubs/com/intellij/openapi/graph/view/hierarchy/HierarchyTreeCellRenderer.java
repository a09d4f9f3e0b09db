package com.intellij.openapi.graph.view.hierarchy;

import java.awt.Component;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * Stand-in for the host graph API type HierarchyTreeCellRenderer (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface HierarchyTreeCellRenderer extends TreeCellRenderer
{
  Object getRootValue();

  void setRootValue(Object value);

  @Override
  Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus);
}
