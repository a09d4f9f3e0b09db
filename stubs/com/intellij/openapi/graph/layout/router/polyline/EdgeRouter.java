package com.intellij.openapi.graph.layout.router.polyline;

/**
 * Stand-in for the host graph API type EdgeRouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface EdgeRouter
{
}
