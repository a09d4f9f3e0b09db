package com.intellij.openapi.graph.layout;

/**
 * Stand-in for the host graph API type NodeLayout (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface NodeLayout
{
  double getX();

  double getY();

  double getWidth();

  double getHeight();

  void setLocation(double x, double y);

  void setSize(double width, double height);
}
