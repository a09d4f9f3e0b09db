/*
 * Presents a library diagram graph through the API Graph2D. Each call unwraps its API arguments
 * (nodes, edges, realizers, views and listeners) to the library types and forwards them, and wraps
 * library results back into API types. The realizer type handed out depends on whether the library
 * realizer is a group node. The listener getters return copies rather than live iterators, and
 * sizes are written straight into a node's realizer.
 */
package com.intellij.openapi.graph.impl.view;

import app.reflect.Edge2;
import app.reflect.Node2;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.base.GraphImpl;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DSelectionListener;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.base.GraphListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer;

import app.graph.hierarchy.GroupNode;

/**
 * Adapter exposing the library's Graph2D through the Graph2D API.
 */
public class Graph2DImpl extends GraphImpl implements Graph2D
{
  private final app.diagram.layout.Graph2D _delegee;

  public Graph2DImpl(final app.diagram.layout.Graph2D delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public void setLabelText(Node node, String text)
  {
    _delegee.setLabelText((Node2) GraphBase.unwrap(node, Node2.class), text);
  }

  public NodeRealizer getRealizer(Node node)
  {
    app.diagram.layout.NodeRealizer realizer = _delegee.getRealizer((Node2) GraphBase.unwrap(node, Node2.class));
    // a group's realizer shows through the group realizer API
    return (NodeRealizer) GraphBase.wrap(realizer, realizer instanceof GroupNode ? GroupNodeRealizer.class : NodeRealizer.class);
  }

  public void setRealizer(Node node, NodeRealizer realizer)
  {
    // Both arguments are unwrapped to library types. The node form and the edge form below differ
    // only in the types they unwrap to.
    _delegee.setRealizer((Node2) GraphBase.unwrap(node, Node2.class),
                         (app.diagram.layout.NodeRealizer) GraphBase.unwrap(realizer, app.diagram.layout.NodeRealizer.class));
  }

  public void setRealizer(Edge edge, EdgeRealizer realizer)
  {
    _delegee.setRealizer((Edge2) GraphBase.unwrap(edge, Edge2.class),
                         (app.diagram.layout.EdgeRealizer) GraphBase.unwrap(realizer, app.diagram.layout.EdgeRealizer.class));
  }

  public void updateViews()
  {
    _delegee.updateViews();
  }

  public void setSize(Node node, double width, double height)
  {
    // Sets the size on the node's library realizer directly rather than through the graph. Nothing
    // here calls updateViews, so a caller that wants the views redrawn calls it afterwards.
    _delegee.getRealizer((Node2) GraphBase.unwrap(node, Node2.class)).setSize(width, height);
  }

  public void setSize(Node node, YDimension size)
  {
    // Splits the API dimension into its two numbers and reuses the overload above. For example, a
    // 40 by 20 dimension becomes setSize(node, 40.0, 20.0).
    setSize(node, size.getWidth(), size.getHeight());
  }

  /** Shows the graph in the view too, which becomes its current one. */
  public void setCurrentView(Graph2DView view)
  {
    _delegee.registerView((app.diagram.layout.Graph2DView) GraphBase.unwrap(view, app.diagram.layout.Graph2DView.class));
  }

  public Graph2DView getCurrentView()
  {
    return (Graph2DView) GraphBase.wrap(_delegee.getCurrentView(), Graph2DView.class);
  }

  public void removeView(Graph2DView view)
  {
    _delegee.removeView((app.diagram.layout.Graph2DView) GraphBase.unwrap(view, app.diagram.layout.Graph2DView.class));
  }

  /** The graph's listeners, each through the GraphListener API. */
  public Iterator<Object> getGraphListeners()
  {
    // Drains the library iterator into a new list at once and wraps each element as an API
    // GraphListener. The returned iterator walks that copy, so removeGraphListener calls made
    // during the walk do not disturb it.
    List<Object> listeners = new ArrayList<>();
    _delegee.getGraphListeners().forEachRemaining(l -> listeners.add(GraphBase.wrap(l, GraphListener.class)));
    return listeners.iterator();
  }

  public void removeGraphListener(GraphListener listener)
  {
    _delegee.removeGraphListener((app.reflect.GraphListener2) GraphBase.unwrap(listener, app.reflect.GraphListener2.class));
  }

  /** The graph's selection listeners, each through the Graph2DSelectionListener API. */
  public Iterator<Object> getGraph2DSelectionListeners()
  {
    List<Object> listeners = new ArrayList<>();
    // The same copy is made here, with each library selection listener wrapped as an API
    // Graph2DSelectionListener.
    _delegee.getSelectionListeners().forEachRemaining(l -> listeners.add(GraphBase.wrap(l, Graph2DSelectionListener.class)));
    return listeners.iterator();
  }

  public void removeGraph2DSelectionListener(Graph2DSelectionListener listener)
  {
    _delegee.removeSelectionListener((app.graph.SelectionListener) GraphBase.unwrap(listener, app.graph.SelectionListener.class));
  }
}
