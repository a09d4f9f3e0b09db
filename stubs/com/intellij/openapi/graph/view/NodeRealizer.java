package com.intellij.openapi.graph.view;

/**
 * Stand-in for the host graph API type NodeRealizer (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface NodeRealizer
{
  int labelCount();

  NodeLabel getLabel(int index);

  void setFillColor(java.awt.Color color);

  void setLineColor(java.awt.Color color);

  void setLineType(LineType type);

  void setLabelText(String text);

  double getX();

  double getY();

  void setX(double x);

  void setY(double y);

  double getWidth();

  double getHeight();

  boolean isSelected();

  void setSelected(boolean selected);

  void addLabel(NodeLabel label);
}
