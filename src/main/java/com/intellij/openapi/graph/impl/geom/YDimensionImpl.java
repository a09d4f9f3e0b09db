package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;

import app.geom.Size;

/**
 * Adapter exposing a size of the library through the YDimension API.
 */
public class YDimensionImpl extends GraphBase implements YDimension
{
  private final Size _delegee;

  public YDimensionImpl(final Size delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public double getWidth()
  {
    return _delegee.width;
  }

  public double getHeight()
  {
    return _delegee.height;
  }
}
