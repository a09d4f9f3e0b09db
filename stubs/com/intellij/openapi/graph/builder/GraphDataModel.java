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

  /** The group of a node object, or of a group (its enclosing group); null for none. */
  public NodeGroupDescriptor getGroup(Object nodeOrGroup) { return null; }

  /** The groups of the model; none by default. */
  public Collection<NodeGroupDescriptor> getGroupNodes() { return java.util.Collections.emptyList(); }

  @Override
  public void dispose() {}
}
