package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.view.ProxyShapeNodeRealizer;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;

/**
 * Stand-in for the host graph API type ProxyAutoBoundsNodeRealizer (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface ProxyAutoBoundsNodeRealizer extends ProxyShapeNodeRealizer
{
  YInsets getAutoBoundsInsets();

  void setAutoBoundsInsets(Insets insets);

  void setAutoBoundsInsets(YInsets insets);

  boolean isAutoBoundsEnabled();

  void setAutoBoundsEnabled(boolean enabled);

  Rectangle2D getMinimalAutoBounds();

  YDimension getMinimumSize();

  YDimension getMaximumSize();
}
