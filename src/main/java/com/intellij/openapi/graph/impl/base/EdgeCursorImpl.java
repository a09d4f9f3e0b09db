/*
 * Exposes a library edge cursor through the EdgeCursor API: ok, edge and next go to the held
 * cursor, and each edge it reads comes back wrapped as an API Edge.
 */
package com.intellij.openapi.graph.impl.base;

import app.reflect.EdgeCursor2;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing the library's EdgeCursor2 through the EdgeCursor API.
 */
public class EdgeCursorImpl extends GraphBase implements EdgeCursor
{
  private final EdgeCursor2 _delegee;

  public EdgeCursorImpl(final EdgeCursor2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public boolean ok()
  {
    return _delegee.ok();
  }

  public Edge edge()
  {
    // A null edge gives null; any other edge gets a new adapter on each call.
    return (Edge) GraphBase.wrap(_delegee.edge(), Edge.class);
  }

  public void next()
  {
    _delegee.next();
  }
}
