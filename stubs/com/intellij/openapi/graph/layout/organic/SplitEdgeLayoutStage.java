package com.intellij.openapi.graph.layout.organic;

import com.intellij.openapi.graph.layout.LayoutStage;

/**
 * Stand-in for the host graph API type SplitEdgeLayoutStage (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface SplitEdgeLayoutStage extends LayoutStage
{
  Object getSplitEdgesDpKey();

  void setSplitEdgesDpKey(Object key);

  Object getSplitNodesDpKey();

  void setSplitNodesDpKey(Object key);

  void setSplitSegmentLength(double length);

  double getSplitSegmentLength();

  double getProxyNodeSize();

  void setProxyNodeSize(double size);
}
