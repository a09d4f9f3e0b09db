package com.intellij.openapi.graph.layout.organic;

import com.intellij.openapi.graph.layout.LayoutStage;

/**
 * Stand-in for the host graph API type ShuffleLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface ShuffleLayouter extends LayoutStage
{
  void setHorizontalOverlapCriterium(byte criterium);

  byte getHorizontalOverlapCriterium();

  void setMinimalNodeDistance(double distance);

  double getMinimalNodeDistance();

  void setSimpleModeActive(boolean active);

  boolean isSimpleModeActive();

  boolean isBarycenterModeActive();

  void setBarycenterModeActive(boolean active);
}
