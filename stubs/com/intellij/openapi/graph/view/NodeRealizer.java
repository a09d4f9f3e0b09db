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

  /** Not adapted yet by the graph-API adapters. */
  default double getX()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default double getY()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setX(double x)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setY(double y)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default double getWidth()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default double getHeight()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default boolean isSelected()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setSelected(boolean selected)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void addLabel(NodeLabel label)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }
}
