package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;

import app.geom.Rect;

/**
 * Adapter exposing a rectangle of the library through the YRectangle API; the adapters take it back unwrapped.
 */
public class YRectangleImpl extends GraphBase implements YRectangle
{
  /**
   * Holds only the GraphBase delegee; unwrap gives the library rectangle back.
   */
  public YRectangleImpl(final Rect delegee)
  {
    super(delegee);
  }
}
