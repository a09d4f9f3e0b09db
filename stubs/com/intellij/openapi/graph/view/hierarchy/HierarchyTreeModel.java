package com.intellij.openapi.graph.view.hierarchy;

import java.util.Comparator;
import javax.swing.tree.TreeModel;

/**
 * Stand-in for the host graph API type HierarchyTreeModel (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface HierarchyTreeModel extends TreeModel
{
  void dispose();

  void setChildComparator(Comparator comparator);

  Comparator getChildComparator();
}
