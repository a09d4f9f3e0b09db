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

  Graph2D getGraph2D();

  void setGraph2D(Graph2D graph);

  void addViewMode(ViewMode mode);

  double getZoom();

  void setZoom(double zoom);

  void updateView();

  /** Zooms and scrolls so that the whole graph shows. */
  void fitContent();

  double toWorldCoordX(int x);

  double toWorldCoordY(int y);

  boolean isGridVisible();

  Graph2DRenderer getGraph2DRenderer();

  void setGridVisible(boolean visible);

  void setAntialiasedPainting(boolean on);

  void setFitContentOnResize(boolean on);

  void setGridResolution(double resolution);

  void setGridColor(Color color);

  void setGridType(int type);

  /** The node and edge at the world point. */
  HitInfo getHitInfo(double x, double y);

  /** The component that shows the view. */
  JComponent getComponent();

  /** The world rectangle the view can show. */
  Rectangle getWorldRect();

  void setViewPoint2D(double x, double y);

  int toViewCoordX(double x);

  int toViewCoordY(double y);

  BackgroundRenderer getBackgroundRenderer();

  void setPaintDetailThreshold(double threshold);
}
