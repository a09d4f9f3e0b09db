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

  /** Not adapted yet by the graph-API adapters. */
  default void setCurrentView(Graph2DView view)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** The view last given to the graph, or null. */
  default Graph2DView getCurrentView()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void removeView(Graph2DView view)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default NodeRealizer getRealizer(Node node)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setRealizer(Node node, NodeRealizer realizer)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setRealizer(Edge edge, EdgeRealizer realizer)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setSize(Node node, YDimension size)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void setSize(Node node, double width, double height)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void updateViews()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default Object[] getDataProviderKeys()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void removeDataProvider(Object key)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default Iterator<Object> getGraphListeners()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void removeGraphListener(GraphListener listener)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default Iterator<Object> getGraph2DSelectionListeners()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void removeGraph2DSelectionListener(Graph2DSelectionListener listener)
  {
    throw new UnsupportedOperationException("not adapted yet");
  }

  /** Not adapted yet by the graph-API adapters. */
  default void clear()
  {
    throw new UnsupportedOperationException("not adapted yet");
  }
}
