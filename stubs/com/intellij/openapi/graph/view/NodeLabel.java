package com.intellij.openapi.graph.view;

/**
 * Stand-in for the host graph API type NodeLabel (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface NodeLabel
{
  String getText();
}
