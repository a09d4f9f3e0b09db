package com.intellij.openapi.graph.view;


/**
 * Stand-in for the host platform type View2DConstants (the host platform is served by no registry): the constants of a graph view.
 */
public interface View2DConstants
{
  int GRID_LINES = 2;
}
