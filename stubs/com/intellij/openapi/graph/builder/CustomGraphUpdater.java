package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import java.util.Collection;

/**
 * Stand-in for the host platform type CustomGraphUpdater (the host platform is served by no registry): an extra step of a builder update.
 */
public interface CustomGraphUpdater
{
  void update(Graph2D graph, Graph2DView view, Collection<?> nodesForSizeUpdate);
}
