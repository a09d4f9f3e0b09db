package com.intellij.openapi.graph.impl.base;

import app.reflect.GraphListener2;
import com.intellij.openapi.graph.base.GraphListener;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing a graph listener of the library through the GraphListener API.
 */
public class GraphListenerImpl extends GraphBase implements GraphListener
{
  /**
   * Holds only the GraphBase delegee; unwrap gives the library listener back.
   */
  public GraphListenerImpl(final GraphListener2 delegee)
  {
    super(delegee);
  }
}
