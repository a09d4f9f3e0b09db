package com.intellij.openapi.graph.layout;

/**
 * Stand-in for the host graph API type DiscreteNodeLabelModel (the host platform is served by no
 * registry): a node label model with fixed places, made by GraphManager.createDiscreteNodeLabelModel.
 * Its places are the library label's model positions. Only the members called.
 */
public interface DiscreteNodeLabelModel
{
  /** Inside the node, at its top. */
  int TOP = app.diagram.layout.NodeLabel.TOP;
}
