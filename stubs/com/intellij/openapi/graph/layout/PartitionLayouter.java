package com.intellij.openapi.graph.layout;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.NodeMap;
import com.intellij.openapi.graph.layout.router.ChannelEdgeRouter;
import com.intellij.openapi.graph.layout.router.OrthogonalEdgeRouter;
import com.intellij.openapi.graph.layout.router.polyline.EdgeRouter;

/**
 * Stand-in for the host graph API type PartitionLayouter (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface PartitionLayouter extends LayoutStage
{
  PartitionFinder getPartitionFinder();

  void setPartitionFinder(PartitionFinder finder);

  PartitionPlacer getPartitionPlacer();

  void setPartitionPlacer(PartitionPlacer placer);

  InterEdgeRouter getInterEdgeRouter();

  void setInterEdgeRouter(InterEdgeRouter router);

  interface PartitionFinder
  {
    void findPartitions(LayoutGraph graph, NodeMap partitionIds);
  }

  interface PartitionPlacer
  {
    void placePartitions(LayoutGraph graph, DataProvider partitionIds, DataProvider interEdges);
  }

  interface InterEdgeRouter
  {
    void routeInterEdges(LayoutGraph graph, DataProvider partitionIds, DataProvider interEdges);
  }

  interface ComponentPartitionPlacer extends PartitionPlacer
  {
    ComponentLayouter getComponentLayouter();

    void setComponentLayouter(ComponentLayouter layouter);
  }

  interface EdgeBetweennessPartitionFinder extends PartitionFinder
  {
    int getMaximumPartitionCount();

    void setMaximumPartitionCount(int count);

    int getMinimumPartitionCount();

    void setMinimumPartitionCount(int count);
  }

  interface OrthogonalInterEdgeRouter extends InterEdgeRouter
  {
    Object getSelectedEdgesDpKey();

    void setSelectedEdgesDpKey(Object key);

    OrthogonalEdgeRouter getOrthogonalEdgeRouter();

    void setOrthogonalEdgeRouter(OrthogonalEdgeRouter router);
  }

  interface PolylineInterEdgeRouter extends InterEdgeRouter
  {
    Object getSelectedEdgesDpKey();

    void setSelectedEdgesDpKey(Object key);

    boolean isRouteInterEdgesOnly();

    void setRouteInterEdgesOnly(boolean only);

    EdgeRouter getEdgeRouter();

    void setEdgeRouter(EdgeRouter router);
  }

  interface ChannelInterEdgeRouter extends InterEdgeRouter
  {
    boolean isRouteInterEdgesOnly();

    void setRouteInterEdgesOnly(boolean only);

    Object getInterEdgeDPKey();

    void setInterEdgeDPKey(Object key);

    ChannelEdgeRouter getChannelEdgeRouter();

    void setChannelEdgeRouter(ChannelEdgeRouter router);

    double getMargin();

    void setMargin(double margin);
  }
}
