package com.intellij.openapi.graph.layout.organic;

import com.intellij.openapi.graph.layout.LayoutStage;

/**
 * Stand-in for the host graph API type OrganicRemoveOverlapsStage (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface OrganicRemoveOverlapsStage extends LayoutStage
{
  long getMaximumDuration();

  void setMaximumDuration(long duration);

  double getMinimalNodeDistance();

  void setMinimalNodeDistance(double distance);
}
