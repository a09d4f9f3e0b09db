package com.intellij.openapi.graph.impl.base;

import app.reflect.Node2;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing the library's Node2 through the Node API.
 */
public class NodeImpl extends GraphBase implements Node
{
  private final Node2 _delegee;

  public NodeImpl(final Node2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public Graph getGraph()
  {
    return (Graph) GraphBase.wrap(_delegee.getGraph(), Graph.class);
  }

  public EdgeCursor edges()
  {
    return (EdgeCursor) GraphBase.wrap(_delegee.edges(), EdgeCursor.class);
  }

  public EdgeCursor inEdges()
  {
    return (EdgeCursor) GraphBase.wrap(_delegee.inEdges(), EdgeCursor.class);
  }

  public EdgeCursor outEdges()
  {
    return (EdgeCursor) GraphBase.wrap(_delegee.outEdges(), EdgeCursor.class);
  }

  public boolean equals(Object o)
  {
    return o instanceof NodeImpl && ((NodeImpl) o)._delegee == _delegee;
  }

  public int hashCode()
  {
    return _delegee.hashCode();
  }
}
