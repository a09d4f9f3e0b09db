package com.intellij.openapi.graph.view.hierarchy;

import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Stand-in for the host graph API type HierarchyTreeSelectionModel (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface HierarchyTreeSelectionModel
{
  DefaultTreeSelectionModel getDefaultTreeSelectionModel();

  boolean isMixedSelectionAllowed();

  void setMixedSelectionAllowed(boolean allowed);

  void dispose();
}
