/*
 * Reads and sets the background colour of a library background renderer for API callers. Both
 * calls go straight to the delegee, and the adapter keeps no colour of its own.
 */
package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.DefaultBackgroundRenderer;
import java.awt.Color;

/**
 * Adapter exposing the library's BackgroundRenderer (a plain colour) through the DefaultBackgroundRenderer API.
 */
public class DefaultBackgroundRendererImpl extends GraphBase implements DefaultBackgroundRenderer
{
  private final app.diagram.layout.BackgroundRenderer _delegee;

  public DefaultBackgroundRendererImpl(final app.diagram.layout.BackgroundRenderer delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public Color getColor()
  {
    return _delegee.getBackgroundColor();
  }

  public void setColor(Color color)
  {
    _delegee.setBackgroundColor(color);
  }
}
