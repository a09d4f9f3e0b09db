package com.intellij.openapi.graph.layout.organic;

import com.intellij.openapi.graph.layout.CanonicMultiStageLayouter;
import com.intellij.openapi.graph.layout.grouping.GroupBoundsCalculator;

/**
 * Stand-in for the host graph API type OrganicLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface OrganicLayouter extends CanonicMultiStageLayouter
{
  boolean isMultiThreadingAllowed();

  void setMultiThreadingAllowed(boolean allowed);

  int getRepulsion();

  void setRepulsion(int repulsion);

  int getAttraction();

  void setAttraction(int attraction);

  GroupBoundsCalculator getGroupBoundsCalculator();

  void setGroupBoundsCalculator(GroupBoundsCalculator calculator);

  double getGroupNodeCompactness();

  void setGroupNodeCompactness(double compactness);

  byte getGroupNodePolicy();

  void setGroupNodePolicy(byte policy);

  double getInitialTemperature();

  void setInitialTemperature(double t);

  double getFinalTemperature();

  void setFinalTemperature(double t);

  void setActivateDeterministicMode(boolean active);

  boolean getActivateDeterministicMode();

  void setActivateTreeBeautifier(boolean active);

  boolean getActivateTreeBeautifier();

  void setGravityFactor(double f);

  double getGravityFactor();

  void setSphereOfAction(byte sphere);

  byte getSphereOfAction();

  void setInitialPlacement(byte placement);

  byte getInitialPlacement();

  void setMaximumDuration(long duration);

  long getMaximumDuration();

  void setIterationFactor(double f);

  double getIterationFactor();

  void setPreferredEdgeLength(int length);

  int getPreferredEdgeLength();

  void setObeyNodeSize(boolean obey);

  boolean getObeyNodeSize();

  void setOrientationLayouterEnabled(boolean enabled);

  void dispose();
}
