/*
 * Forwards the proxy realizer API to a library BaseRealizer, adding copying on top of the plain
 * realizer forwarding it inherits.
 */
package com.intellij.openapi.graph.impl.view;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.ProxyShapeNodeRealizer;

import app.diagram.layout.BaseRealizer;

/**
 * Adapter exposing the library's proxy realizer (several styles, one active) through the
 * ProxyShapeNodeRealizer API.
 */
public class ProxyShapeNodeRealizerImpl extends NodeRealizerImpl implements ProxyShapeNodeRealizer
{
  /**
   * The delegee the superclass also holds, kept as a BaseRealizer to reach its createCopy.
   */
  private final BaseRealizer _delegee;

  public ProxyShapeNodeRealizerImpl(final BaseRealizer delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public NodeRealizer createCopy(final NodeRealizer realizer)
  {
    // The given realizer is unwrapped, copied by the library, and the copy is wrapped again as a
    // NodeRealizer.
    return (NodeRealizer) GraphBase.wrap(_delegee.createCopy((app.diagram.layout.NodeRealizer) GraphBase.unwrap(realizer, app.diagram.layout.NodeRealizer.class)), NodeRealizer.class);
  }
}
