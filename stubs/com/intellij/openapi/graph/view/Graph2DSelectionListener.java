package com.intellij.openapi.graph.view;


/**
 * Stand-in for the host platform type Graph2DSelectionListener (the host platform is served by no registry): a listener of selection changes (no members called).
 */
public interface Graph2DSelectionListener
{
}
