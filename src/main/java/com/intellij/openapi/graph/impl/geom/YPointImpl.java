package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;

import app.geom.Point2;

/**
 * Adapter exposing a point of the library through the YPoint API.
 */
public class YPointImpl extends GraphBase implements YPoint
{
  private final Point2 _delegee;

  public YPointImpl(final Point2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public double getX()
  {
    // Read from the point on each call, so a change to the point shows here.
    return _delegee.x;
  }

  public double getY()
  {
    return _delegee.y;
  }
}
