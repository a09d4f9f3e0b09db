package com.intellij.openapi.graph.builder;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.edges.CollapsedEdge;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.view.EditMode;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DUndoManager;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;

/**
 * Stand-in for the host platform type GraphBuilder (the host platform is served by no registry): the host builder API that GraphBuilderImpl implements; only the members it overrides or calls.
 */
public abstract class GraphBuilder<N, E> extends UserDataHolderBase implements Disposable
{
  public abstract GraphUpdateQueryParams<N, E> queryGraphUpdate();

  public abstract void setNodeRealizer(Node node, NodeRealizer realizer);

  public abstract void setEdgeRealizer(Edge edge, EdgeRealizer realizer);

  public abstract Node getNode(N nodeObject);

  public abstract Node getGroupNode(NodeGroupDescriptor groupNodeObject);

  public abstract Graph2D getGraph();

  public abstract Graph2DView getView();

  public abstract Project getProject();

  public abstract GraphPresentationModel<N, E> getGraphPresentationModel();

  public abstract GraphDataModel<N, E> getGraphDataModel();

  public abstract void setZoom(double zoom);

  public abstract HierarchyManager getHierarchyManager();

  public abstract Graph2DUndoManager getUndoManager();

  public abstract void addCustomUpdater(CustomGraphUpdater updater);

  public abstract EditMode getEditMode();

  public abstract N getNodeObject(Node node);

  public abstract E getEdgeObject(Edge edge);

  public abstract NodeGroupDescriptor getGroupNodeObject(Node node);

  public abstract CollapsedEdge getCollapsedEdgeObject(Edge edge);

  /** A node's identity is its node object, or its group object for a group node. */
  public GraphIdentifiable.Node.Identity getNodeIdentity(Node node)
  {
    Object object = getNodeObject(node);
    return new GraphIdentifiable.Node.Identity(object != null ? object : getGroupNodeObject(node));
  }

  /** An edge's identity is its edge object, or its collapsed-edge object. */
  public GraphIdentifiable.Edge.Identity getEdgeIdentity(Edge edge)
  {
    Object object = getEdgeObject(edge);
    return new GraphIdentifiable.Edge.Identity(object != null ? object : getCollapsedEdgeObject(edge));
  }

  public interface GraphUpdateQueryParams<N, E>
  {
    GraphUpdateQueryParams<N, E> withDataReload();

    GraphUpdateQueryParams<N, E> withRelayout();

    GraphUpdateQueryParams<N, E> withRelayout(Layouter layouter);

    GraphUpdateQueryParams<N, E> withAllNodeSizeUpdate();

    GraphUpdateQueryParams<N, E> withNodeSizeUpdate(N... nodes);

    void run();
  }
}
