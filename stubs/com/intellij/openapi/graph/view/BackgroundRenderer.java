package com.intellij.openapi.graph.view;

/**
 * Stand-in for the host platform type BackgroundRenderer (the host platform is served by no registry): what paints under the graph in a view (no members called).
 */
public interface BackgroundRenderer
{
}
