package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.LineType;

/**
 * Adapter exposing the library's LineType through the LineType API; the realizer adapters take it back unwrapped.
 */
public class LineTypeImpl extends GraphBase implements LineType
{
  public LineTypeImpl(final app.diagram.layout.LineType delegee)
  {
    // Adds no members; NodeRealizerImpl.setLineType unwraps it back to the library line type.
    super(delegee);
  }
}
