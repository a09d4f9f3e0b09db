package com.intellij.openapi.graph;

import app.graph.hierarchy.GroupManager;
import app.reflect.Attributes;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;

/**
 * Stand-in for the host platform type GraphManager (the host platform is served by no registry): the factory of
 * graph-API objects; the host may set the one instance, else the stand-in host's own makes them over the graph
 * library through the adapters (GraphBase.wrap).
 */
public abstract class GraphManager
{
  private static GraphManager ourInstance;

  public static synchronized GraphManager getGraphManager() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public static synchronized void setGraphManager(GraphManager manager) { ourInstance = manager; }

  public abstract HierarchyManager createHierarchyManager(Graph2D graph);

  public abstract YDimension createYDimension(double width, double height);

  public abstract Graph2DViewActions createGraph2DViewActions(Graph2DView view);

  public interface Graph2DViewActions
  {
    void install(Graph2DView view, int condition);
  }

  /** The stand-in host's factory over the graph library. */
  private static final class Plain extends GraphManager
  {
    /** The graph's group manager; a graph that has none gets a new one. */
    @Override
    public HierarchyManager createHierarchyManager(Graph2D graph)
    {
      Attributes libraryGraph = (Attributes) GraphBase.unwrap(graph, Attributes.class);
      GroupManager manager = GroupManager.managerOf(libraryGraph);
      return (HierarchyManager) GraphBase.wrap(manager != null ? manager : new GroupManager(libraryGraph), HierarchyManager.class);
    }

    @Override
    public YDimension createYDimension(double width, double height)
    {
      return (YDimension) GraphBase.wrap(new app.geom.Size(width, height), YDimension.class);
    }

    /** The stand-in host binds no keys to its views. */
    @Override
    public Graph2DViewActions createGraph2DViewActions(Graph2DView view)
    {
      return (v, condition) -> {};
    }
  }
}
