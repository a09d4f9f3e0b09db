package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeLayout;

import app.reflect.Edge2;
import layout.Graph2;

/**
 * Adapter exposing a layout graph of the library through the LayoutGraph API: the layout of a
 * node is its live shape, the layout of an edge its live path.
 */
public class LayoutGraphImpl extends GraphBase implements LayoutGraph
{
  private final Graph2 _delegee;

  public LayoutGraphImpl(final Graph2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public NodeLayout getNodeLayout(Object node)
  {
    // The node is unwrapped to Object, so any adapter gives its delegee and any other object
    // passes unchanged.
    return (NodeLayout) GraphBase.wrap(_delegee.getShape(GraphBase.unwrap(node, Object.class)), NodeLayout.class);
  }

  public EdgeLayout getEdgeLayout(Object edge)
  {
    // The edge must be an adapter of a library Edge2 or an Edge2 itself, else the cast fails.
    return (EdgeLayout) GraphBase.wrap(_delegee.getBendPoints((Edge2) GraphBase.unwrap(edge, Edge2.class)), EdgeLayout.class);
  }
}
