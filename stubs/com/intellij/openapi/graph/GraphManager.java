package com.intellij.openapi.graph;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

/**
 * Stand-in for the host platform type GraphManager (the host platform is served by no registry): the factory of graph-API objects; the host sets the one instance.
 */
public abstract class GraphManager
{
  private static GraphManager ourInstance;

  public static GraphManager getGraphManager() { return ourInstance; }

  public static void setGraphManager(GraphManager manager) { ourInstance = manager; }

  public abstract HierarchyManager createHierarchyManager(Graph2D graph);

  public abstract YDimension createYDimension(double width, double height);

  public abstract Graph2DViewActions createGraph2DViewActions(Graph2DView view);

  /** A new view of the graph (the graph's current view stays). Not adapted yet by the host's manager. */
  public Graph2DView createGraph2DView(Graph2D graph)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  public interface Graph2DViewActions
  {
    void install(Graph2DView view, int condition);
  }
}
