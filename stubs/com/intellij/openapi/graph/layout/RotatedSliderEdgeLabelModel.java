package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;

/**
 * Stand-in for the host graph API type RotatedSliderEdgeLabelModel (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface RotatedSliderEdgeLabelModel
{
  byte getMode();

  boolean isDistanceRelativeToEdge();

  void setDistanceRelativeToEdge(boolean relative);

  double getDistance();

  void setDistance(double distance);

  boolean isAutoRotationEnabled();

  void setAutoRotationEnabled(boolean enabled);

  boolean isAutoFlippingEnabled();

  void setAutoFlippingEnabled(boolean enabled);

  double getAngle();

  void setAngle(double angle);

  Object getDefaultParameter();

  OrientedRectangle getLabelPlacement(YDimension labelSize, EdgeLayout edgeLayout, NodeLayout source, NodeLayout target, Object parameter);

  YList getLabelCandidates(EdgeLabelLayout label, EdgeLayout edgeLayout, NodeLayout source, NodeLayout target);

  Object createModelParameter(OrientedRectangle box, EdgeLayout edgeLayout, NodeLayout source, NodeLayout target);
}
