package com.intellij.openapi.graph.impl.view;

import app.graph.SelectionListener;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2DSelectionListener;

/**
 * Adapter exposing a selection listener of the library through the Graph2DSelectionListener API.
 */
public class Graph2DSelectionListenerImpl extends GraphBase implements Graph2DSelectionListener
{
  /**
   * Adds no members; the graph adapter wraps each library selection listener through this API when
   * it lists them.
   */
  public Graph2DSelectionListenerImpl(final SelectionListener delegee)
  {
    super(delegee);
  }
}
