package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;

import app.geom.Point2;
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

  /** A size the library hands out as a point (the realizers' minimum and maximum sizes). */
  public YDimensionImpl(final Point2 size)
  {
    // x becomes the width and y the height of a new Size; later changes to the point do not reach
    // it.
    this(new Size(size.x, size.y));
  }

  public double getWidth()
  {
    // Read from the size on each call.
    return _delegee.width;
  }

  public double getHeight()
  {
    return _delegee.height;
  }
}
