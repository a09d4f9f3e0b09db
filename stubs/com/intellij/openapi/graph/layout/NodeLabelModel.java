package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;

/**
 * Stand-in for the host graph API type NodeLabelModel (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface NodeLabelModel
{
  Object getDefaultParameter();

  OrientedRectangle getLabelPlacement(YDimension labelSize, NodeLayout nodeLayout, Object parameter);

  YList getLabelCandidates(NodeLabelLayout label, NodeLayout nodeLayout);

  Object createModelParameter(OrientedRectangle box, NodeLayout nodeLayout);
}
