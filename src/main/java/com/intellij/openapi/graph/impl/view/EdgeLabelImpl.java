package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;

/**
 * Adapter exposing the library's EdgeLabel through the EdgeLabel API.
 */
public class EdgeLabelImpl extends GraphBase implements EdgeLabel
{
  private final app.diagram.layout.EdgeLabel _delegee;

  public EdgeLabelImpl(final app.diagram.layout.EdgeLabel delegee)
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
