package com.intellij.openapi.graph.view;

/**
 * Stand-in for the host graph API type EdgeRealizer (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface EdgeRealizer
{
  int labelCount();

  EdgeLabel getLabel(int index);

  boolean isSelected();

  void setSelected(boolean selected);

  void addLabel(EdgeLabel label);
}
