package com.intellij.openapi.graph.view;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import java.awt.event.MouseEvent;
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

  public String getNodeTip(Node node) { return null; }

  public String getEdgeTip(Edge edge) { return null; }

  public void mouseClicked(MouseEvent event) {}

  public boolean editNode(Node node, EventObject triggerEvent) { return false; }

  /** The node and edge under the event, as the view finds them. */
  public HitInfo getHitInfo(MouseEvent event) { return view.getHitInfo(event.getX(), event.getY()); }

  @Override
  public void dispose() {}
}
