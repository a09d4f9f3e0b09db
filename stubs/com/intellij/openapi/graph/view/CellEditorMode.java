package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.DataProvider;
import java.util.Map;

/**
 * Stand-in for the host platform type CellEditorMode (the host platform is served by no registry): the view mode that edits a node in place.
 */
public class CellEditorMode extends ViewMode
{
  private boolean myCellEditing;
  private final DataProvider myCellEditorProvider;
  private final Map<Object, Object> myUserDataMap;

  public CellEditorMode()
  {
    this(null, null);
  }

  public CellEditorMode(DataProvider cellEditorProvider, Map<Object, Object> userDataMap)
  {
    myCellEditorProvider = cellEditorProvider;
    myUserDataMap = userDataMap;
  }

  public boolean isCellEditing() { return myCellEditing; }
}
