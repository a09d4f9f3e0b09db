package com.intellij.openapi.graph.view;


/**
 * Stand-in for the host platform type Graph2DRenderer (the host platform is served by no registry): the renderer of a Graph2DView (no members called).
 */
public interface Graph2DRenderer
{
}
