/*
 * Presents a library list as an API NodeList. isEmpty is forwarded as is, and toNodeArray builds a
 * new API array from the list's node array.
 */
package com.intellij.openapi.graph.impl.base;

import app.reflect.EdgeList;
import app.reflect.Node2;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;

/**
 * Adapter exposing the library's EdgeList through the NodeList API.
 */
public class NodeListImpl extends GraphBase implements NodeList
{
  private final EdgeList _delegee;

  public NodeListImpl(final EdgeList delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public boolean isEmpty()
  {
    return _delegee.isEmpty();
  }

  public Node[] toNodeArray()
  {
    Node2[] nodes = _delegee.toNodeArray();
    // The result has one slot per library node, in the same order, each wrapped as an API Node; an
    // empty list gives an empty array.
    Node[] wrapped = new Node[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      wrapped[i] = (Node) GraphBase.wrap(nodes[i], Node.class);
    }
    return wrapped;
  }
}
