package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.layout.NodeHalo;
import com.intellij.openapi.graph.impl.GraphBase;

import layout.Halo;

/**
 * Adapter exposing a node halo of the library through the NodeHalo API; the adapters take it back unwrapped.
 */
public class NodeHaloImpl extends GraphBase implements NodeHalo
{
  /**
   * Adds no members; the halo is held only by GraphBase, and the adapters unwrap it to hand it
   * back to the library.
   */
  public NodeHaloImpl(final Halo delegee)
  {
    super(delegee);
  }
}
