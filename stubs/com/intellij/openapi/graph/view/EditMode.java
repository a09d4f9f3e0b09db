package com.intellij.openapi.graph.view;

import com.intellij.openapi.Disposable;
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

  @Override
  public void dispose() {}
}
