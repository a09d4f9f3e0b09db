package com.intellij.openapi.graph.builder.edges;

import com.intellij.openapi.graph.base.Node;

/**
 * Stand-in for the host graph API type SingleEdgeWrapper (the host platform is served by no registry):
 * a data-model edge with its real source and target, as a collapsed edge keeps it.
 */
public class SingleEdgeWrapper implements SingleEdge
{
  private final Object myEdge;
  private final Node mySource;
  private final Node myTarget;

  public SingleEdgeWrapper(Object edge, Node source, Node target)
  {
    myEdge = edge;
    mySource = source;
    myTarget = target;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <E> E getOriginalEdge()
  {
    return (E)myEdge;
  }

  @Override
  public Node getSource()
  {
    return mySource;
  }

  @Override
  public Node getTarget()
  {
    return myTarget;
  }
}
