package com.intellij.openapi.graph.builder.edges;

import com.intellij.openapi.graph.base.Node;

import java.util.List;

/**
 * Stand-in for the host graph API type CollapsedEdgeImpl (the host platform is served by no registry):
 * the edges between one source and one target that are drawn as one edge.
 */
public class CollapsedEdgeImpl implements CollapsedEdge
{
  private final Node mySource;
  private final Node myTarget;
  private final List<SingleEdge> myEdges;

  public CollapsedEdgeImpl(Node source, Node target, List<SingleEdge> edges)
  {
    mySource = source;
    myTarget = target;
    myEdges = edges;
  }

  @Override
  public List<SingleEdge> getEdges()
  {
    return myEdges;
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
