package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.geom.YPoint;
import java.awt.Insets;

/**
 * Stand-in for the host graph API type OrientationLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface OrientationLayouter extends LayoutStage
{
  void setOrientation(byte orientation);

  byte getOrientation();

  int getMirrorMask();

  void setMirrorMask(int mask);

  boolean isHorizontalOrientation();

  boolean isConsiderEdgeLabelsEnabled();

  void setConsiderEdgeLabelsEnabled(boolean enabled);

  boolean isOrientationMirrored(byte orientation);

  YInsets createOrientedInsets(Insets insets);

  YInsets createOrientedInsets(YInsets insets);

  NodeHalo createOrientedNodeHalo(NodeHalo halo);

  YDimension createOrientedNodeSize(YDimension size);

  interface Transformer
  {
    YPoint finalizeTransform(YPoint point);

    YPoint initTransform(YPoint point);
  }
}
