/*
 * Declares the hierarchy calls that the graph adapters make; Statics.getInstance unwraps the
 * graph, asks GroupManager.managerOf for the manager of the unwrapped object and wraps that
 * manager back as a HierarchyManager.
 */
package com.intellij.openapi.graph.view.hierarchy;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeList;

/**
 * Stand-in for the host graph API type HierarchyManager (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface HierarchyManager
{
  void dispose();

  Node createGroupNode(Node parent);

  Node createGroupNode(Graph graph);

  Edge createEdge(Node source, Node target);

  void closeGroup(Node group);

  void openFolder(Node folder);

  void preTraverse(NodeVisitor visitor);

  Node getRealSource(Edge edge);

  Node getRealTarget(Edge edge);

  boolean isFolderNode(Node node);

  boolean isGroupNode(Node node);

  boolean isNormalNode(Node node);

  Graph getInnerGraph(Node folder);

  Node getParentNode(Node node);

  Graph getRootGraph();

  boolean isRootGraph(Graph graph);

  NodeList getFolderNodes(Graph graph, boolean recursive);

  NodeCursor getChildren(Node node);

  void unfoldSubgraph(Graph inner, NodeList nodes);

  void groupSubgraph(NodeList nodes, Node group);

  void ungroupSubgraph(NodeList nodes);

  InterEdgeData getInterEdgeData(Edge edge);

  /** The host's lookup of the manager that follows a graph. */
  final class Statics
  {
    private Statics()
    {
    }

    public static HierarchyManager getInstance(Graph graph)
    {
      app.graph.hierarchy.GroupManager manager =
        app.graph.hierarchy.GroupManager.managerOf((app.reflect.Attributes) com.intellij.openapi.graph.impl.GraphBase.unwrap(graph, Object.class));
      return (HierarchyManager) com.intellij.openapi.graph.impl.GraphBase.wrap(manager, HierarchyManager.class);
    }
  }

  interface NodeVisitor
  {
    void visitNode(Node node);
  }

  interface InterEdgeData
  {
    Node getRealSource();

    Node getRealTarget();

    Object get(String key);

    Object remove(String key);

    Object put(String key, Object value);
  }
}
