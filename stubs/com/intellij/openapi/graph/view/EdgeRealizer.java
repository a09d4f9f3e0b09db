package com.intellij.openapi.graph.view;

/**
 * Stand-in for the host graph API type EdgeRealizer (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface EdgeRealizer
{
  int labelCount();

  EdgeLabel getLabel(int index);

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
  default void addLabel(EdgeLabel label)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }
}
