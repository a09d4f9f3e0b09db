package com.intellij.openapi.graph.view;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform type EditMode (the host platform is served by no registry): the editing view mode with its switches; only the members called.
 */
public class EditMode extends ViewMode implements Disposable
{
  private final Map<String, Boolean> mySwitches = new HashMap<>();
  private ViewMode myEditNodeMode;
  private PopupMode myPopupMode;

  /**
   * Only the two tip switches are read in this stub; the host's edit mode also obeys the others,
   * such as node creation and resizing.
   */
  public void assignNodeLabel(boolean on) { mySwitches.put("assignNodeLabel", on); }
  public void allowResizeNodes(boolean on) { mySwitches.put("allowResizeNodes", on); }
  public void allowNodeCreation(boolean on) { mySwitches.put("allowNodeCreation", on); }
  public void allowEdgeCreation(boolean on) { mySwitches.put("allowEdgeCreation", on); }
  public void allowMoveLabels(boolean on) { mySwitches.put("allowMoveLabels", on); }
  public void allowMovePorts(boolean on) { mySwitches.put("allowMovePorts", on); }
  public void allowMoveSelection(boolean on) { mySwitches.put("allowMoveSelection", on); }
  public void allowMovingWithPopup(boolean on) { mySwitches.put("allowMovingWithPopup", on); }
  public void showNodeTips(boolean on) { mySwitches.put("showNodeTips", on); }
  public void showEdgeTips(boolean on) { mySwitches.put("showEdgeTips", on); }

  public ViewMode getEditNodeMode() { return myEditNodeMode; }

  /** The mode that opens the context menus on a right press. */
  public void setPopupMode(PopupMode popupMode) { myPopupMode = popupMode; if (view != null) popupMode.setView(view); }

  public PopupMode getPopupMode() { return myPopupMode; }

  @Override
  public void setView(Graph2DView view) { super.setView(view); if (myPopupMode != null) myPopupMode.setView(view); }

  /** A right press goes to the popup mode. */
  @Override
  public void mousePressed(MouseEvent event)
  {
    if (SwingUtilities.isRightMouseButton(event) && myPopupMode != null) myPopupMode.mousePressed(event);
  }

  /** Over a node or an edge, the view's tooltip becomes the node's or the edge's tip, while tips are shown. */
  @Override
  public void mouseMoved(MouseEvent event)
  {
    HitInfo hit = getHitInfo(event);
    String tip = null;
    if (hit.getHitNode() != null) {
      if (mySwitches.getOrDefault("showNodeTips", true)) tip = getNodeTip(hit.getHitNode());
    }
    else if (hit.getHitEdge() != null && mySwitches.getOrDefault("showEdgeTips", true)) {
      tip = getEdgeTip(hit.getHitEdge());
    }
    view.getCanvasComponent().setToolTipText(tip);
  }

  public String getNodeTip(Node node) { return null; }

  public String getEdgeTip(Edge edge) { return null; }

  public void mouseClicked(MouseEvent event) {}

  public boolean editNode(Node node, EventObject triggerEvent) { return false; }

  /** The node and edge under the event, as the view finds them at the event's world point. */
  public HitInfo getHitInfo(MouseEvent event) { return view.getHitInfo(view.toWorldCoordX(event.getX()), view.toWorldCoordY(event.getY())); }

  @Override
  public void dispose() {}
}
