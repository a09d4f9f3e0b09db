package com.intellij.openapi.graph.view;

import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;

/**
 * Stand-in for the host platform type HitInfo (the host platform is served by no registry): the node and edge
 * found at a point of a view.
 */
public class HitInfo
{
  private final Node myHitNode;
  private final Edge myHitEdge;

  public HitInfo(Node hitNode, Edge hitEdge)
  {
    myHitNode = hitNode;
    myHitEdge = hitEdge;
  }

  public Node getHitNode() { return myHitNode; }

  public Edge getHitEdge() { return myHitEdge; }
}
