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

  double getWidth();

  double getHeight();

  Object getLabelModel();

  Object getModelParameter();

  void setLabelModel(Object model, Object parameter);
}
