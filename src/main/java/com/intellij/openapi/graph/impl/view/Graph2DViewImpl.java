/*
 * Forwards view calls from API code to a library diagram view and converts graphs, renderers and
 * hit results between library and API types. Zoom, fit, view point and coordinate conversion go
 * straight to the delegee. The fit-on-resize flag and the grid settings only store client
 * properties, and this class reads one back, for grid visibility. Equality follows the identity of
 * the delegee.
 */
package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.BackgroundRenderer;
import com.intellij.openapi.graph.view.DefaultBackgroundRenderer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DRenderer;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.HitInfo;
import com.intellij.openapi.graph.view.ViewMode;
import java.awt.Color;
import java.awt.Rectangle;
import javax.swing.JComponent;

/**
 * Adapter exposing the library's Graph2DView through the Graph2DView API. The view is its own
 * canvas. A view mode is handed this view and gets the view's mouse events. The grid settings are
 * kept as client properties of the view, so every adapter over the same view reads the same ones.
 */
public class Graph2DViewImpl extends GraphBase implements Graph2DView
{
  private final app.diagram.layout.Graph2DView _delegee;

  public Graph2DViewImpl(final app.diagram.layout.Graph2DView delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public JComponent getJComponent()
  {
    // All three component getters return the delegee itself.
    return _delegee;
  }

  public JComponent getCanvasComponent()
  {
    return _delegee;
  }

  public Graph2D getGraph2D()
  {
    return (Graph2D) GraphBase.wrap(_delegee.getGraph2D(), Graph2D.class);
  }

  public void setGraph2D(Graph2D graph)
  {
    _delegee.setGraph2D((app.diagram.layout.Graph2D) GraphBase.unwrap(graph, app.diagram.layout.Graph2D.class));
  }

  public void addViewMode(ViewMode mode)
  {
    // setView comes first, so the mode has its view before it can receive any event;
    // GraphPopupMode reads view in mouseMoved.
    mode.setView(this);
    // The same mode is registered for clicks, moves and wheel turns.
    _delegee.addMouseListener(mode);
    _delegee.addMouseMotionListener(mode);
    _delegee.addMouseWheelListener(mode);
  }

  public double getZoom()
  {
    return _delegee.getZoom();
  }

  public void setZoom(double zoom)
  {
    _delegee.setZoom(zoom);
  }

  public void fitContent()
  {
    _delegee.fitContent();
  }

  public void updateView()
  {
    _delegee.updateView();
  }

  public double toWorldCoordX(int x)
  {
    // Converts a screen x to a world x; GraphPopupMode uses this to hit-test under the mouse.
    return _delegee.toWorldCoordX(x);
  }

  public double toWorldCoordY(int y)
  {
    return _delegee.toWorldCoordY(y);
  }

  public Graph2DRenderer getGraph2DRenderer()
  {
    return (Graph2DRenderer) GraphBase.wrap(_delegee.getGraph2DRenderer(), Graph2DRenderer.class);
  }

  public void setAntialiasedPainting(boolean on)
  {
    _delegee.setAntialiasedPainting(on);
  }

  public void setFitContentOnResize(boolean on)
  {
    _delegee.putClientProperty("fitContentOnResize", on);
  }

  public void setGridVisible(boolean visible)
  {
    _delegee.putClientProperty("gridVisible", visible);
  }

  public boolean isGridVisible()
  {
    // Only a stored Boolean.TRUE counts as visible. If setGridVisible was never called, the
    // property is absent and the answer is false.
    return Boolean.TRUE.equals(_delegee.getClientProperty("gridVisible"));
  }

  public void setGridResolution(double resolution)
  {
    _delegee.putClientProperty("gridResolution", resolution);
  }

  public void setGridColor(Color color)
  {
    _delegee.putClientProperty("gridColor", color);
  }

  public void setGridType(int type)
  {
    _delegee.putClientProperty("gridType", type);
  }

  /** The topmost node or edge at the world point; labels, bends and ports are looked through. */
  public HitInfo getHitInfo(double x, double y)
  {
    // The mask joins the node and edge flags with a bitwise OR, so a single hit test covers both
    // kinds.
    app.diagram.layout.HitInfo hit = new app.diagram.layout.HitTester(_delegee)
      .hitTest(x, y, app.diagram.layout.ElementOrder.NODES | app.diagram.layout.ElementOrder.EDGES, false);
    // Both results are wrapped into API types and packed into one HitInfo, which GraphPopupMode
    // reads through getHitNode and getHitEdge.
    return new HitInfo((Node) GraphBase.wrap(hit.getNode(), Node.class), (Edge) GraphBase.wrap(hit.getEdge(), Edge.class));
  }

  public JComponent getComponent()
  {
    return _delegee;
  }

  /** The library view can scroll to any point, so its world is the graph's bounding box. */
  public Rectangle getWorldRect()
  {
    return _delegee.getGraph2D().getBoundingBox();
  }

  public void setViewPoint2D(double x, double y)
  {
    _delegee.setViewPoint(x, y);
  }

  public int toViewCoordX(double x)
  {
    return _delegee.toViewCoordX(x);
  }

  public int toViewCoordY(double y)
  {
    return _delegee.toViewCoordY(y);
  }

  public BackgroundRenderer getBackgroundRenderer()
  {
    // The renderer is wrapped with the DefaultBackgroundRenderer type rather than the plain
    // BackgroundRenderer type.
    return (BackgroundRenderer) GraphBase.wrap(_delegee.getBackgroundRenderer(), DefaultBackgroundRenderer.class);
  }

  public void setPaintDetailThreshold(double threshold)
  {
    _delegee.setPaintDetailThreshold(threshold);
  }

  public boolean equals(Object o)
  {
    // The identity of the library view decides equality, so two adapters over the same view are
    // equal and hash alike through hashCode below.
    return o instanceof Graph2DViewImpl && ((Graph2DViewImpl) o)._delegee == _delegee;
  }

  public int hashCode()
  {
    return _delegee.hashCode();
  }
}
