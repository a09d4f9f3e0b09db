/*
 * Adapts the delegate's overlap stage to the public OrganicRemoveOverlapsStage interface,
 * forwarding a time limit, a minimal node distance and the two layout calls. Settings are plain
 * longs and doubles passed through unchanged, while the graph is unwrapped to Graph2 before it
 * reaches the delegate.
 */
package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.organic.OrganicRemoveOverlapsStage;

import layout.Graph2;
import layout.organic.OverlapStage;

public class OrganicRemoveOverlapsStageImpl extends AbstractLayoutStageImpl
  implements OrganicRemoveOverlapsStage
{
  private final OverlapStage _delegee;
  public OrganicRemoveOverlapsStageImpl(final OverlapStage delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public long getMaximumDuration()
  {
    return _delegee.getMaximumDuration();
  }

  public void setMaximumDuration(long maximumDuration)
  {
    _delegee.setMaximumDuration(maximumDuration);
  }

  public double getMinimalNodeDistance()
  {
    return _delegee.getMinimalNodeDistance();
  }

  /**
   * The distance goes to the delegate with no range check here, so any validation of negative or
   * zero values is left to the delegate.
   */
  @Override
  public void setMinimalNodeDistance(double minimalNodeDistance)
  {
    _delegee.setMinimalNodeDistance(minimalNodeDistance);
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  /**
   * Uses the same unwrap as canLayout, so both calls see the graph in one form.
   */
  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }
}
