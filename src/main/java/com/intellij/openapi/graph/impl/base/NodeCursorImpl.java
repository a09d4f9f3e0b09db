/*
 * Lets API code walk a library node cursor. A walk checks ok, reads node and calls next, and each
 * call goes to the same delegee; node hands the current node back wrapped as an API Node.
 */
package com.intellij.openapi.graph.impl.base;

import app.reflect.NodeCursor2;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing the library's NodeCursor2 through the NodeCursor API.
 */
public class NodeCursorImpl extends GraphBase implements NodeCursor
{
  private final NodeCursor2 _delegee;

  public NodeCursorImpl(final NodeCursor2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public boolean ok()
  {
    return _delegee.ok();
  }

  public Node node()
  {
    return (Node) GraphBase.wrap(_delegee.node(), Node.class);
  }

  public void next()
  {
    _delegee.next();
  }
}
