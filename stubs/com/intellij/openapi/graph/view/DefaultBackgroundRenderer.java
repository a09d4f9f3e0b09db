package com.intellij.openapi.graph.view;

import java.awt.Color;

/**
 * Stand-in for the host platform type DefaultBackgroundRenderer (the host platform is served by no registry): a background of one colour; only the members called.
 */
public interface DefaultBackgroundRenderer extends BackgroundRenderer
{
  Color getColor();

  void setColor(Color color);
}
