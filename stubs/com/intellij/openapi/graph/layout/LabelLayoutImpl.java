package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;

/**
 * Stand-in for the host graph API type LabelLayoutImpl (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface LabelLayoutImpl
{
  OrientedRectangle getOrientedBox();

  void setModelParameter(Object parameter);

  Object getModelParameter();
}
