/*
 * Forwards the NodeRealizer API to a library realizer held as the delegee. Labels and line types
 * cross between the two APIs through GraphBase: a label that is read comes back wrapped as a
 * NodeLabel, while a label that is added or a line type that is set is unwrapped to the library
 * type first. Position and size are read straight from the library realizer. Selection is routed
 * through the realizer's graph rather than the realizer itself.
 */
package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeLabel;
import com.intellij.openapi.graph.view.NodeRealizer;

/**
 * Adapter exposing a realizer of the library through the NodeRealizer API.
 */
public class NodeRealizerImpl extends GraphBase implements NodeRealizer
{
  public NodeRealizerImpl(final app.diagram.layout.NodeRealizer delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  /**
   * The same object handed to super, kept with its library type so that each forwarding call needs
   * no cast.
   */
  private final app.diagram.layout.NodeRealizer _delegee;

  public int labelCount()
  {
    return _delegee.labelCount();
  }

  public NodeLabel getLabel(int index)
  {
    return (NodeLabel) GraphBase.wrap(_delegee.getLabel(index), NodeLabel.class);
  }

  public void setFillColor(java.awt.Color color)
  {
    _delegee.setFillColor(color);
  }

  public void setLineColor(java.awt.Color color)
  {
    _delegee.setLineColor(color);
  }

  public void setLineType(com.intellij.openapi.graph.view.LineType type)
  {
    // The type has to be one that GraphBase can unwrap to the library LineType, as a LineTypeImpl
    // does.
    _delegee.setLineType((app.diagram.layout.LineType) GraphBase.unwrap(type, app.diagram.layout.LineType.class));
  }

  public void setLabelText(String text)
  {
    _delegee.setLabelText(text);
  }

  public double getX()
  {
    return _delegee.getX();
  }

  public double getY()
  {
    return _delegee.getY();
  }

  /**
   * The library only moves both coordinates at once, so the other one is read back and passed
   * unchanged; a node at (10, 20) given setX(5) ends at (5, 20).
   */
  public void setX(double x)
  {
    _delegee.setLocation(x, _delegee.getY());
  }

  public void setY(double y)
  {
    _delegee.setLocation(_delegee.getX(), y);
  }

  public double getWidth()
  {
    return _delegee.getWidth();
  }

  public double getHeight()
  {
    return _delegee.getHeight();
  }

  public boolean isSelected()
  {
    return _delegee.isSelected();
  }

  public void addLabel(NodeLabel label)
  {
    // As with line types, a NodeLabelImpl passed here unwraps to the library label it holds.
    _delegee.addLabel((app.diagram.layout.NodeLabel) GraphBase.unwrap(label, app.diagram.layout.NodeLabel.class));
  }

  /** Selection is kept by the graph, which tells its selection listeners; a realizer in no graph keeps its state. */
  public void setSelected(boolean selected)
  {
    app.diagram.layout.Graph2D graph = _delegee.getGraph2D();
    if (graph != null) {
      graph.setSelected(_delegee.getNode(), selected);
    }
  }
}
