package com.intellij.openapi.graph.layout.organic;

import com.intellij.openapi.graph.layout.LayoutStage;

/**
 * Stand-in for the host graph API type RemoveOverlapsLayoutStage (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface RemoveOverlapsLayoutStage extends LayoutStage
{
  double getMinimumNodeDistance();

  void setMinimumNodeDistance(double distance);
}
