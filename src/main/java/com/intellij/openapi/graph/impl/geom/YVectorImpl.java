package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.YVector;
import com.intellij.openapi.graph.impl.GraphBase;

import app.geom.Vector2;

/**
 * Adapter exposing a vector of the library through the YVector API.
 */
public class YVectorImpl extends GraphBase implements YVector
{
  private final Vector2 _delegee;

  public YVectorImpl(final Vector2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public double getX()
  {
    // Read from the vector on each call and never cached.
    return _delegee.getX();
  }

  public double getY()
  {
    return _delegee.getY();
  }
}
