package com.intellij.openapi.graph.impl.view;

import app.diagram.layout.TextLabel;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * The members that the node and edge label adapters share, read from the library's TextLabel that
 * both kinds of label extend.
 */
abstract class TextLabelImpl extends GraphBase
{
  private final TextLabel _label;

  TextLabelImpl(final TextLabel label)
  {
    super(label);
    _label = label;
  }

  public String getText()
  {
    return _label.getText();
  }

  public double getWidth()
  {
    return _label.getWidth();
  }

  public double getHeight()
  {
    return _label.getHeight();
  }

  /** The label model of a library label is its model position. */
  public Object getLabelModel()
  {
    // Returns the raw Byte position, which is what setLabelModel(Object, Object) expects back.
    return _label.getModelPosition();
  }

  /** A model position takes no parameter. */
  public Object getModelParameter()
  {
    return null;
  }

  public void setLabelModel(Object model, Object parameter)
  {
    // The parameter is ignored, as getModelParameter always gives null. The model is cast
    // directly, not unwrapped, so only a Byte is accepted.
    _label.setModelPosition((Byte) model);
  }
}
