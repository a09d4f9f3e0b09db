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

  public abstract com.intellij.openapi.graph.base.NodeList createNodeList(com.intellij.openapi.graph.base.Node... nodes);

  public abstract com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer createGroupNodeRealizer();

  public abstract com.intellij.openapi.graph.geom.YInsets createYInsets(double top, double left, double bottom, double right);

  public abstract com.intellij.openapi.graph.layout.DiscreteNodeLabelModel createDiscreteNodeLabelModel(int position);

  public interface Graph2DViewActions
  {
    void install(Graph2DView view, int condition);
  }
}
