package com.intellij.openapi.graph.layout;

/**
 * Stand-in for the host graph API type ParallelEdgeLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface ParallelEdgeLayouter extends LayoutStage
{
  boolean isDirectedModeEnabled();

  void setDirectedModeEnabled(boolean enabled);

  boolean isUsingAdaptiveLineDistances();

  void setUsingAdaptiveLineDistances(boolean enabled);

  void setLineDistance(double distance);

  double getLineDistance();

  boolean isJoinEndsEnabled();

  void setJoinEndsEnabled(boolean enabled);

  double getAbsJoinEndDistance();

  void setAbsJoinEndDistance(double distance);

  double getRelJoinEndDistance();

  void setRelJoinEndDistance(double distance);

  boolean isLeadingEdgeAdjustmentEnabled();

  void setLeadingEdgeAdjustmentEnabled(boolean enabled);
}
