package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.GraphListener;
import com.intellij.openapi.graph.geom.YDimension;
import java.util.Iterator;

/**
 * Stand-in for the host graph API type Graph2D (the host platform is served by no registry): only
 * the members that the adapters of com.intellij.openapi.graph.impl implement or call.
 */
public interface Graph2D extends Graph
{
  void setLabelText(Node node, String text);

  void setCurrentView(Graph2DView view);

  /** The view last given to the graph, or null. */
  Graph2DView getCurrentView();

  void removeView(Graph2DView view);

  NodeRealizer getRealizer(Node node);

  void setRealizer(Node node, NodeRealizer realizer);

  void setRealizer(Edge edge, EdgeRealizer realizer);

  void setSize(Node node, YDimension size);

  void setSize(Node node, double width, double height);

  void updateViews();

  Object[] getDataProviderKeys();

  void removeDataProvider(Object key);

  Iterator<Object> getGraphListeners();

  void removeGraphListener(GraphListener listener);

  Iterator<Object> getGraph2DSelectionListeners();

  void removeGraph2DSelectionListener(Graph2DSelectionListener listener);

  void clear();
}
