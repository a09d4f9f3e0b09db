/*
 * Adapts the library's InterEdgeConfigurator to the API interface by unwrapping the edge and both
 * nodes before forwarding the call.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.InterEdgeConfigurator;

import app.reflect.Edge2;
import app.reflect.Node2;

public class InterEdgeConfiguratorImpl extends GraphBase implements InterEdgeConfigurator
{
  private final app.graph.hierarchy.InterEdgeConfigurator _delegee;

  public InterEdgeConfiguratorImpl( final app.graph.hierarchy.InterEdgeConfigurator delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  public void configureEdge( final Edge _edge, final boolean _b, final Node _node, final Node _node1 ) {
    // The argument order is kept: the edge, then the flag unchanged, then the two nodes, each
    // unwrapped to Node2.
    this._delegee.configureEdge( (Edge2) GraphBase.unwrap( _edge, Edge2.class ), _b, (Node2) GraphBase.unwrap( _node, Node2.class ), (Node2) GraphBase.unwrap( _node1, Node2.class ) );
  }
}
