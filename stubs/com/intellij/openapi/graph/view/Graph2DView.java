package com.intellij.openapi.graph.view;

import java.awt.Color;
import java.awt.Rectangle;
import javax.swing.JComponent;

/**
 * Stand-in for the host platform type Graph2DView (the host platform is served by no registry): the host graph view component; only the members called.
 */
public interface Graph2DView
{
  JComponent getJComponent();

  JComponent getCanvasComponent();

  void setGraph2D(Graph2D graph);

  void addViewMode(ViewMode mode);

  double getZoom();

  void setZoom(double zoom);

  void updateView();

  Graph2DRenderer getGraph2DRenderer();

  void setGridVisible(boolean visible);

  void setAntialiasedPainting(boolean on);

  void setFitContentOnResize(boolean on);

  void setGridResolution(double resolution);

  void setGridColor(Color color);

  void setGridType(int type);

  HitInfo getHitInfo(double x, double y);

  /** Not adapted yet by the graph-API adapters. */
  default JComponent getComponent()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** The world rectangle the view can show. Not adapted yet by the graph-API adapters. */
  default Rectangle getWorldRect()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setViewPoint2D(double x, double y)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default int toViewCoordX(double x)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default int toViewCoordY(double y)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default BackgroundRenderer getBackgroundRenderer()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setPaintDetailThreshold(double threshold)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }
}
