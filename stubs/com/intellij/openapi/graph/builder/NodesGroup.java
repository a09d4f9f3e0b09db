package com.intellij.openapi.graph.builder;

/**
 * Stand-in for the host graph API type NodesGroup (the host platform is served by no registry): the
 * older name of a node group, kept by the host as a NodeGroupDescriptor.
 */
public interface NodesGroup extends NodeGroupDescriptor
{
}
