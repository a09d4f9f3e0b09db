package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YVector;

/**
 * Stand-in for the host graph API type SliderEdgeLabelModel (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface SliderEdgeLabelModel
{
  byte getMode();

  void setDistances(double min, double max);

  double getMaximumDistance();

  void setMaximumDistance(double distance);

  double getMinimumDistance();

  void setMinimumDistance(double distance);

  double getDensity();

  void setDensity(double density);

  double getNodeBorderDistance();

  void setNodeBorderDistance(double distance);

  Object getDefaultParameter();

  OrientedRectangle getLabelPlacement(YDimension labelSize, EdgeLayout edgeLayout, NodeLayout source, NodeLayout target, Object parameter);

  YList getLabelCandidates(EdgeLabelLayout label, EdgeLayout edgeLayout, NodeLayout source, NodeLayout target);

  Object createModelParameter(OrientedRectangle box, EdgeLayout edgeLayout, NodeLayout source, NodeLayout target);

  YVector getOffsetVec(double dx, double dy, double width, double height, byte mode);

  interface ModelParameter
  {
    int getSegmentNumber();

    double getRatio();

    YVector getOffsetVector();

    byte getLabelPosition();

    double getAbsRatio();
  }
}
