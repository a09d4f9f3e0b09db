package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

/**
 * Stand-in for the host graph API type NodeGroupDescriptor (the host platform is served by no registry):
 * a group of nodes in a diagram, only the members the builder calls.
 */
public interface NodeGroupDescriptor
{
  NodeGroupDescriptor getParent();

  String getGroupName();

  /** The group's own realizer, or null for the default group realizer. */
  default GroupNodeRealizer createGroupNodeRealizer()
  {
    return null;
  }

  /** Whether the group is shown closed. */
  default boolean isClosed()
  {
    return false;
  }

  /** Records the closed state; a descriptor that keeps none (isClosed is then always false) ignores it. */
  default void setClosed(boolean closed)
  {
  }
}
