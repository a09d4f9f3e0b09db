package com.intellij.openapi.graph.layout;

/**
 * Stand-in for the host graph API type SelfLoopLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface SelfLoopLayouter extends LayoutStage
{
  int getCornerApproximationPointsCount();

  void setCornerApproximationPointsCount(int count);

  void setLineDistance(double distance);

  double getLineDistance();

  boolean isSmartSelfloopPlacementEnabled();

  void setSmartSelfloopPlacementEnabled(boolean enabled);

  byte getLayoutStyle();

  void setLayoutStyle(byte style);

  boolean isKeepAllSelfloopLayoutsEnabled();

  void setKeepAllSelfloopLayoutsEnabled(boolean enabled);
}
