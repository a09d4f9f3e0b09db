package com.intellij.openapi.graph.view;


/**
 * Stand-in for the host platform type Graph2DUndoManager (the host platform is served by no registry): the undo manager of a graph (only dispose called).
 */
public interface Graph2DUndoManager
{
  void dispose();
}
