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
 * graph-API objects; no host sets one here, so the stand-in host's own makes them over the graph library through
 * the adapters (GraphBase.wrap).
 */
public abstract class GraphManager
{
  private static GraphManager ourInstance;

  public static synchronized GraphManager getGraphManager() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public abstract HierarchyManager createHierarchyManager(Graph2D graph);

  public abstract YDimension createYDimension(double width, double height);

  public abstract Graph2DViewActions createGraph2DViewActions(Graph2DView view);

  /** A new view of the graph; the graph's current view stays current. */
  public abstract Graph2DView createGraph2DView(Graph2D graph);

  public abstract com.intellij.openapi.graph.base.NodeList createNodeList(com.intellij.openapi.graph.base.Node... nodes);

  public abstract com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer createGroupNodeRealizer();

  public abstract com.intellij.openapi.graph.geom.YInsets createYInsets(double top, double left, double bottom, double right);

  public abstract com.intellij.openapi.graph.layout.DiscreteNodeLabelModel createDiscreteNodeLabelModel(int position);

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

    /** A library view of the graph; the library makes the view it shows a graph in current, so the one before is made current again. */
    @Override
    public Graph2DView createGraph2DView(Graph2D graph)
    {
      app.diagram.layout.Graph2D libraryGraph = (app.diagram.layout.Graph2D) GraphBase.unwrap(graph, app.diagram.layout.Graph2D.class);
      app.diagram.layout.Graph2DView current = libraryGraph.getCurrentView();
      app.diagram.layout.Graph2DView view = new app.diagram.layout.Graph2DView(libraryGraph);
      if (current != null) libraryGraph.registerView(current);
      return (Graph2DView) GraphBase.wrap(view, Graph2DView.class);
    }

    /** The stand-in host binds no keys to its views. */
    @Override
    public Graph2DViewActions createGraph2DViewActions(Graph2DView view)
    {
      return (v, condition) -> {};
    }

    @Override
    public com.intellij.openapi.graph.base.NodeList createNodeList(com.intellij.openapi.graph.base.Node... nodes)
    {
      app.reflect.Node2[] libraryNodes = new app.reflect.Node2[nodes.length];
      for (int i = 0; i < nodes.length; i++) {
        libraryNodes[i] = (app.reflect.Node2) GraphBase.unwrap(nodes[i], app.reflect.Node2.class);
      }
      return (com.intellij.openapi.graph.base.NodeList) GraphBase.wrap(new app.reflect.EdgeList(libraryNodes), com.intellij.openapi.graph.base.NodeList.class);
    }

    /** The library's group realizer. */
    @Override
    public com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer createGroupNodeRealizer()
    {
      return (com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer) GraphBase.wrap(new app.graph.hierarchy.GroupNode(), com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer.class);
    }

    @Override
    public com.intellij.openapi.graph.geom.YInsets createYInsets(double top, double left, double bottom, double right)
    {
      return (com.intellij.openapi.graph.geom.YInsets) GraphBase.wrap(new app.geom.Insets2(top, left, bottom, right), com.intellij.openapi.graph.geom.YInsets.class);
    }

    /** The library's view labels are placed by a model position, which the model adapter holds. */
    @Override
    public com.intellij.openapi.graph.layout.DiscreteNodeLabelModel createDiscreteNodeLabelModel(int position)
    {
      // The position is cast to a byte, so 128 becomes -128 and 256 becomes 0.
      return (com.intellij.openapi.graph.layout.DiscreteNodeLabelModel) GraphBase.wrap(Byte.valueOf((byte) position), com.intellij.openapi.graph.layout.DiscreteNodeLabelModel.class);
    }
  }
}
