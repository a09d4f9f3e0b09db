/*
 * Exposes the delegate's overlap removal stage as a RemoveOverlapsLayoutStage, forwarding the
 * minimum node distance, the two layout calls and the core layouter. Unlike the stage classes
 * built on AbstractLayoutStageImpl, it extends GraphBase directly and implements the core layouter
 * accessors itself. Graphs and layouters cross over through GraphBase.unwrap on the way in and
 * GraphBase.wrap on the way out.
 */
package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.organic.RemoveOverlapsLayoutStage;

import layout.Graph2;
import layout.Layouter2;
import layout.organic.OverlapRemovalStage;

/**
 * Wraps a stage around a core layouter. The core is stored on the delegate in its unwrapped Layouter2
 * form.
 */
public class RemoveOverlapsLayoutStageImpl extends GraphBase
  implements RemoveOverlapsLayoutStage
{
  private final OverlapRemovalStage _delegee;
  public RemoveOverlapsLayoutStageImpl(final OverlapRemovalStage delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getMinimumNodeDistance()
  {
    return _delegee.getMinimumNodeDistance();
  }

  public void setMinimumNodeDistance(double minimumNodeDistance)
  {
    _delegee.setMinimumNodeDistance(minimumNodeDistance);
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public Layouter getCoreLayouter()
  {
    // The public Layouter is produced from the delegate's stored Layouter2 by wrap on every call;
    // this class caches nothing.
    return (Layouter) GraphBase.wrap(_delegee.getLayouter(), Layouter.class);
  }

  public void setCoreLayouter(Layouter coreLayouter)
  {
    _delegee.setLayouter((Layouter2) GraphBase.unwrap(coreLayouter, Layouter2.class));
  }
}
