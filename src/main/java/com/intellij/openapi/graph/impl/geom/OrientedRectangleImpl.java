package com.intellij.openapi.graph.impl.geom;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.impl.GraphBase;

import app.geom.LabelGeometry;

/**
 * Adapter exposing a (possibly turned) label box of the library through the OrientedRectangle
 * API: the anchor corner and the size.
 */
public class OrientedRectangleImpl extends GraphBase implements OrientedRectangle
{
  private final LabelGeometry _delegee;

  public OrientedRectangleImpl(final LabelGeometry delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public double getAnchorX()
  {
    // The anchor is read anew on each call and never cached here.
    return _delegee.getAnchor().x;
  }

  public double getAnchorY()
  {
    return _delegee.getAnchor().y;
  }

  /**
   * Width and height are likewise read from the label box on every call.
   */
  public double getWidth()
  {
    return _delegee.getWidth();
  }

  public double getHeight()
  {
    return _delegee.getHeight();
  }
}
