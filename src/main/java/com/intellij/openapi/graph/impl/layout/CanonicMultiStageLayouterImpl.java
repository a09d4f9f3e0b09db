package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.CanonicMultiStageLayouter;
import com.intellij.openapi.graph.layout.LayoutGraph;

import layout.AbstractLayouter;
import layout.Graph2;

/**
 * Base of the adapters of the library's multi-stage layouters: the layout runs through the
 * delegee's stages, and the core calls reach its core hooks.
 */
public class CanonicMultiStageLayouterImpl extends GraphBase implements CanonicMultiStageLayouter
{
  private final AbstractLayouter _delegee;

  public CanonicMultiStageLayouterImpl(final AbstractLayouter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    // The graph is unwrapped. A LayoutGraph that is neither an adapter nor a library Graph2 fails
    // the cast.
    return _delegee.canLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    // The layout runs through the delegee's stages, as the class comment describes.
    _delegee.doLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public boolean canLayoutCore(LayoutGraph layoutGraph)
  {
    // The core variants pass the graph to the delegee's core hooks, unwrapped the same way.
    return _delegee.canLayoutCore((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public void doLayoutCore(LayoutGraph layoutGraph)
  {
    _delegee.doLayoutCore((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }
}
