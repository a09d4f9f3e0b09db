package com.intellij.openapi.graph.layout.organic;

import com.intellij.openapi.graph.layout.CanonicMultiStageLayouter;
import com.intellij.openapi.graph.layout.grouping.GroupBoundsCalculator;

/**
 * Stand-in for the host graph API type SmartOrganicLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface SmartOrganicLayouter extends CanonicMultiStageLayouter
{
  boolean isMultiThreadingAllowed();

  void setMultiThreadingAllowed(boolean allowed);

  double getGroupNodeCompactness();

  void setGroupNodeCompactness(double compactness);

  boolean isAutomaticGroupNodeCompactionEnabled();

  void setAutomaticGroupNodeCompactionEnabled(boolean enabled);

  boolean isAutoClusteringEnabled();

  void setAutoClusteringEnabled(boolean enabled);

  double getAutoClusteringQuality();

  void setAutoClusteringQuality(double quality);

  boolean isConsiderNodeLabelsEnabled();

  void setConsiderNodeLabelsEnabled(boolean enabled);

  GroupBoundsCalculator getGroupBoundsCalculator();

  void setGroupBoundsCalculator(GroupBoundsCalculator calculator);

  boolean isSmartComponentLayoutEnabled();

  void setSmartComponentLayoutEnabled(boolean enabled);

  boolean isNodeEdgeOverlapAvoided();

  void setNodeEdgeOverlapAvoided(boolean enable);

  void setOrientationLayouterEnabled(boolean enabled);

  double getQualityTimeRatio();

  void setQualityTimeRatio(double ratio);

  long getMaximumDuration();

  void setMaximumDuration(long duration);

  byte getScope();

  void setScope(byte scope);

  double getCompactness();

  void setCompactness(double compactness);

  double getPreferredEdgeLength();

  void setPreferredEdgeLength(double length);

  double getPreferredMinimalNodeDistance();

  void setPreferredMinimalNodeDistance(double distance);

  boolean isNodeSizeAware();

  void setNodeSizeAware(boolean aware);

  boolean isDeterministic();

  void setDeterministic(boolean deterministic);

  double getMinimalNodeDistance();

  void setMinimalNodeDistance(double distance);

  boolean isNodeOverlapsAllowed();

  void setNodeOverlapsAllowed(boolean allowed);

  void setOutputRestriction(OutputRestriction restriction);

  OutputRestriction getOutputRestriction();
}
