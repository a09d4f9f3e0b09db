package com.intellij.openapi.graph.view;

import java.awt.event.MouseEvent;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Stand-in for the host platform type PopupMode (the host platform is served by no registry): the view mode
 * that opens context menus: a right press over a node, an edge or the empty paper shows the menu that the
 * subclass gives for it, where the view is on screen.
 */
public class PopupMode extends ViewMode
{
  protected JPopupMenu getNodePopup(com.intellij.openapi.graph.base.Node node) { return null; }

  protected JPopupMenu getEdgePopup(com.intellij.openapi.graph.base.Edge edge) { return null; }

  protected JPopupMenu getPaperPopup(double x, double y) { return null; }

  @Override
  public void mousePressed(MouseEvent event)
  {
    if (!SwingUtilities.isRightMouseButton(event)) return;
    double x = view.toWorldCoordX(event.getX());
    double y = view.toWorldCoordY(event.getY());
    HitInfo hit = view.getHitInfo(x, y);
    JPopupMenu popup = hit.getHitNode() != null ? getNodePopup(hit.getHitNode())
                       : hit.getHitEdge() != null ? getEdgePopup(hit.getHitEdge()) : getPaperPopup(x, y);
    JComponent canvas = view.getCanvasComponent();
    if (popup != null && canvas.isShowing()) popup.show(canvas, event.getX(), event.getY());
  }
}
