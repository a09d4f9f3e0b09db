package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.InterEdgeConfigurator;

import app.reflect.E;
import app.reflect.k;
import app.graph.hierarchy.b;

/**
 * Adapter that forwards edge configuration to the delegate.
 */
public class InterEdgeConfiguratorImpl extends GraphBase implements InterEdgeConfigurator
{
  private final b _delegee;

  public InterEdgeConfiguratorImpl( final b delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  public void configureEdge( final Edge _edge, final boolean _b, final Node _node, final Node _node1 ) {
    // The edge and both nodes are unwrapped, while the boolean passes unchanged. Argument order is
    // kept as given.
    this._delegee.g( (k) GraphBase.unwrap( _edge, k.class ), _b, (E) GraphBase.unwrap( _node, E.class ), (E) GraphBase.unwrap( _node1, E.class ) );
  }
}
