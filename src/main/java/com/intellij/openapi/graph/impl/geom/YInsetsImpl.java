package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.impl.GraphBase;

import app.geom.Insets2;

/**
 * Adapter exposing insets of the library through the YInsets API; the adapters take it back unwrapped.
 */
public class YInsetsImpl extends GraphBase implements YInsets
{
  /**
   * Holds only the GraphBase delegee and has no accessors; the value is reached by unwrapping.
   */
  public YInsetsImpl(final Insets2 delegee)
  {
    super(delegee);
  }
}
