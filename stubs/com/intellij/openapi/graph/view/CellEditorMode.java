package com.intellij.openapi.graph.view;


/**
 * Stand-in for the host platform type CellEditorMode (the host platform is served by no registry): the view mode that edits a node in place.
 */
public class CellEditorMode extends ViewMode
{
  private boolean myCellEditing;

  public boolean isCellEditing() { return myCellEditing; }
}
