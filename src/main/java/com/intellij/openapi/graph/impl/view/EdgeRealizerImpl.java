package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.EdgeLabel;
import com.intellij.openapi.graph.view.EdgeRealizer;

/**
 * Adapter exposing a realizer of the library through the EdgeRealizer API.
 */
public class EdgeRealizerImpl extends GraphBase implements EdgeRealizer
{
  private final app.diagram.layout.EdgeRealizer _delegee;

  public EdgeRealizerImpl(final app.diagram.layout.EdgeRealizer delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public int labelCount()
  {
    return _delegee.labelCount();
  }

  public EdgeLabel getLabel(int index)
  {
    return (EdgeLabel) GraphBase.wrap(_delegee.getLabel(index), EdgeLabel.class);
  }

  public boolean isSelected()
  {
    return _delegee.isSelected();
  }

  public void addLabel(EdgeLabel label)
  {
    // The label reaches the library unwrapped, so it has to be an adapter over a library
    // EdgeLabel.
    _delegee.addLabel((app.diagram.layout.EdgeLabel) GraphBase.unwrap(label, app.diagram.layout.EdgeLabel.class));
  }

  /** Selection is kept by the graph, which tells its selection listeners; a realizer in no graph keeps its state. */
  public void setSelected(boolean selected)
  {
    app.diagram.layout.Graph2D graph = _delegee.getGraph2D();
    // Without a graph the call does nothing, and isSelected keeps reporting the old state.
    if (graph != null) {
      graph.setSelected(_delegee.getEdge(), selected);
    }
  }
}
