package com.intellij.openapi.graph.view;

import javax.swing.event.MouseInputAdapter;

/**
 * Stand-in for the host platform type ViewMode (the host platform is served by no registry): an input mode of a
 * Graph2DView; the view hands itself to the modes it is given, and its mouse events.
 */
public class ViewMode extends MouseInputAdapter
{
  protected Graph2DView view;

  public void setView(Graph2DView view) { this.view = view; }

  public Graph2DView getView() { return view; }
}
