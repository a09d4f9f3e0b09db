package com.intellij.openapi.graph.view;

/**
 * Stand-in for the host graph API type NodeLabel (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface NodeLabel extends YLabel
{
  String getText();

  /** Places the label by the model, such as a DiscreteNodeLabelModel. */
  void setLabelModel(Object model);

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
  default Object getLabelModel()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default Object getModelParameter()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setLabelModel(Object model, Object parameter)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }
}
