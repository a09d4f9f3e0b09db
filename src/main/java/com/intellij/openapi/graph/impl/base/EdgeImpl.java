/*
 * Exposes a library edge through the Edge API: its end nodes and its graph come back wrapped as
 * API adapters, and equality follows the held library edge.
 */
package com.intellij.openapi.graph.impl.base;

import app.reflect.Edge2;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;

/**
 * Adapter exposing the library's Edge2 through the Edge API.
 */
public class EdgeImpl extends GraphBase implements Edge
{
  private final Edge2 _delegee;

  public EdgeImpl(final Edge2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public Node source()
  {
    return (Node) GraphBase.wrap(_delegee.source(), Node.class);
  }

  public Node target()
  {
    return (Node) GraphBase.wrap(_delegee.target(), Node.class);
  }

  /**
   * Two adapters are equal when they hold the same library edge, so separate wraps of one edge
   * compare equal; hashCode agrees by hashing that edge.
   */
  public boolean equals(Object o)
  {
    return o instanceof EdgeImpl && ((EdgeImpl) o)._delegee == _delegee;
  }

  public int hashCode()
  {
    return _delegee.hashCode();
  }

  public Graph getGraph()
  {
    // An edge of a library Graph2D is in the API's Graph2D
    Object graph = _delegee.getGraph();
    // The API type passed to wrap decides which adapter is built around the graph.
    return (Graph) GraphBase.wrap(graph, graph instanceof app.diagram.layout.Graph2D ? Graph2D.class : Graph.class);
  }
}
