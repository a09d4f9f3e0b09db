package com.intellij.openapi.graph.builder;


/**
 * Stand-in for the host platform type GraphIdentifiable (the host platform is served by no registry): the identities of nodes and edges by which realizers are kept.
 */
public interface GraphIdentifiable
{
  interface Node
  {
    record Identity(Object object) {}
  }

  interface Edge
  {
    record Identity(Object object) {}
  }
}
