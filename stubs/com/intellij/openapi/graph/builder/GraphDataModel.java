package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import java.util.Collection;

/**
 * Stand-in for the host platform type GraphDataModel (the host platform is served by no registry): the user data model a builder reads; only the members called.
 */
public abstract class GraphDataModel<N, E> implements Disposable
{
  public abstract Collection<N> getNodes();

  public abstract Collection<E> getEdges();

  public abstract N getSourceNode(E edge);

  public abstract N getTargetNode(E edge);

  public abstract String getNodeName(N node);

  public abstract String getEdgeName(E edge);

  public NodeGroupDescriptor getGroup(N node) { return null; }

  @Override
  public void dispose() {}
}
