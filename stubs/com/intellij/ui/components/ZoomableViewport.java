package com.intellij.ui.components;

import java.awt.Point;

/**
 * Stand-in for the host platform type ZoomableViewport (the host platform is served by no registry): a viewport that zooms its view by magnify gestures; only the members called.
 */
public interface ZoomableViewport
{
  void magnificationStarted(Point at);

  void magnify(double magnification);

  void magnificationFinished(double magnification);
}
