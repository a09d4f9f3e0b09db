package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;

/**
 * Stand-in for the host graph API type NodeLabelLayout (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface NodeLabelLayout
{
  YRectangle getBox();

  OrientedRectangle getOrientedBox();

  Object getModelParameter();

  void setModelParameter(Object parameter);

  NodeLabelModel getLabelModel();
}
