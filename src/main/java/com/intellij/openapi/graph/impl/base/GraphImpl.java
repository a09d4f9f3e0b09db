/*
 * Exposes a library graph (Attributes) through the Graph API. Nodes and edges handed in are
 * unwrapped to their library objects before each call, and library results are wrapped into API
 * adapters on the way out, so each read builds fresh adapters. Equality follows the held graph.
 */
package com.intellij.openapi.graph.impl.base;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.EdgeCursor;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing the library's Attributes through the Graph API.
 */
public class GraphImpl extends GraphBase implements Graph
{
  private final Attributes _delegee;

  public GraphImpl(final Attributes delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public int nodeCount()
  {
    return _delegee.nodeCount();
  }

  public Node[] getNodeArray()
  {
    // Copies the library's node array into a new API array, wrapping each node in turn; an empty
    // graph gives an empty array.
    Node2[] nodes = _delegee.nodeArray();
    Node[] result = new Node[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      result[i] = (Node) GraphBase.wrap(nodes[i], Node.class);
    }
    return result;
  }

  public Edge[] getEdgeArray()
  {
    Edge2[] edges = _delegee.edgeArray();
    Edge[] result = new Edge[edges.length];
    for (int i = 0; i < edges.length; i++)
    {
      result[i] = (Edge) GraphBase.wrap(edges[i], Edge.class);
    }
    return result;
  }

  public Node createNode()
  {
    return (Node) GraphBase.wrap(_delegee.createNode(), Node.class);
  }

  public Edge createEdge(Node source, Node target)
  {
    // Both end nodes are unwrapped to library nodes; an object that is not an adapter passes
    // through unchanged, and the cast refuses it if it is not a Node2.
    return (Edge) GraphBase.wrap(_delegee.createEdge((Node2) GraphBase.unwrap(source, Node2.class),
                                                     (Node2) GraphBase.unwrap(target, Node2.class)), Edge.class);
  }

  public NodeCursor nodes()
  {
    // The cursor is wrapped through GraphBase.wrap, which finds the NodeCursor adapter by name.
    return (NodeCursor) GraphBase.wrap(_delegee.nodes(), NodeCursor.class);
  }

  public EdgeCursor edges()
  {
    return (EdgeCursor) GraphBase.wrap(_delegee.edges(), EdgeCursor.class);
  }

  public boolean equals(Object o)
  {
    // Equal to another adapter on the same library graph, which matches hashCode, since it hashes
    // that graph.
    return o instanceof GraphImpl && ((GraphImpl) o)._delegee == _delegee;
  }

  public int hashCode()
  {
    return _delegee.hashCode();
  }

  public boolean contains(Node node)
  {
    return _delegee.containsNode((Node2) GraphBase.unwrap(node, Node2.class));
  }

  public boolean contains(Edge edge)
  {
    return _delegee.containsEdge((Edge2) GraphBase.unwrap(edge, Edge2.class));
  }

  public void removeNode(Node node)
  {
    _delegee.removeNode((Node2) GraphBase.unwrap(node, Node2.class));
  }

  public void removeEdge(Edge edge)
  {
    _delegee.removeEdge((Edge2) GraphBase.unwrap(edge, Edge2.class));
  }

  public void clear()
  {
    _delegee.clear();
  }

  public Object[] getDataProviderKeys()
  {
    return _delegee.getDataProviderKeys();
  }

  public void removeDataProvider(Object key)
  {
    _delegee.removeDataProvider(key);
  }
}
