package com.intellij.openapi.graph.builder;

/**
 * Stand-in for the host graph API type NodeGroupDescriptor (the host platform is served by no registry):
 * a group of nodes in a diagram, only the members the builder calls.
 */
public interface NodeGroupDescriptor
{
  NodeGroupDescriptor getParent();

  String getGroupName();
}
