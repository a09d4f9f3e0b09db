/*
 * Lets API code run any library layouter on an API layout graph. canLayout and doLayout both
 * unwrap the graph to the library Graph2 type and forward it, so the check and the layout see the
 * same library graph.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;

import layout.Graph2;
import layout.Layouter2;

/**
 * Adapter exposing any layouter of the library through the Layouter API.
 */
public class LayouterImpl extends GraphBase implements Layouter
{
  private final Layouter2 _delegee;

  public LayouterImpl(final Layouter2 delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }
}
