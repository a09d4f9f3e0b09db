package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

/**
 * Adapter exposing the library's NodeLabel through the NodeLabel API.
 */
public class NodeLabelImpl extends TextLabelImpl implements NodeLabel
{
  private final app.diagram.layout.NodeLabel _delegee;

  public NodeLabelImpl(final app.diagram.layout.NodeLabel delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  /** The library's view labels are placed by a model position; the discrete model adapter holds one. */
  public void setLabelModel(Object model)
  {
    // The model is unwrapped to a Byte position; anything that does not unwrap to a Byte fails the
    // cast.
    _delegee.setModelPosition((Byte) GraphBase.unwrap(model, Byte.class));
  }

  public void setAutoSizePolicy(byte policy)
  {
    _delegee.setSizePolicy(policy);
  }

  public void setInsets(Insets insets)
  {
    _delegee.setInsets(insets);
  }

  public void setBackgroundColor(Color color)
  {
    _delegee.setBackgroundColor(color);
  }

  public void setTextColor(Color color)
  {
    _delegee.setTextColor(color);
  }

  public void setFont(Font font)
  {
    _delegee.setFont(font);
  }

  public void setFontStyle(int style)
  {
    // Keeps the current font's family and size and changes only the style, e.g. Font.BOLD.
    _delegee.setFont(_delegee.getFont().deriveFont(style));
  }
}
