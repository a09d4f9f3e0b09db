package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeLabel;

/**
 * Adapter exposing the library's NodeLabel through the NodeLabel API.
 */
public class NodeLabelImpl extends GraphBase implements NodeLabel
{
  private final app.diagram.layout.NodeLabel _delegee;

  public NodeLabelImpl(final app.diagram.layout.NodeLabel delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public String getText()
  {
    return _delegee.getText();
  }

  public double getWidth()
  {
    return _delegee.getWidth();
  }

  public double getHeight()
  {
    return _delegee.getHeight();
  }

  /** The label model of a library label is its model position. */
  public Object getLabelModel()
  {
    return _delegee.getModelPosition();
  }

  /** A model position takes no parameter. */
  public Object getModelParameter()
  {
    return null;
  }

  public void setLabelModel(Object model, Object parameter)
  {
    _delegee.setModelPosition((Byte) model);
  }
}
