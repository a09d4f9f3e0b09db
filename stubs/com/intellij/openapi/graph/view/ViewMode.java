package com.intellij.openapi.graph.view;


/**
 * Stand-in for the host platform type ViewMode (the host platform is served by no registry): an input mode of a Graph2DView (no members called).
 */
public class ViewMode
{
}
