package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.organic.OrganicRemoveOverlapsStage;

import g.E.y.O;

/**
 * Forwards duration and distance settings and layout calls to the delegate.
 */
public class OrganicRemoveOverlapsStageImpl extends AbstractLayoutStageImpl
  implements OrganicRemoveOverlapsStage
{
  private final O _delegee;
  public OrganicRemoveOverlapsStageImpl(final O delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public long getMaximumDuration()
  {
    return _delegee.g();
  }

  /**
   * The long argument selects g(long). setMinimalNodeDistance calls g(double), so parameter types
   * must stay as declared.
   */
  public void setMaximumDuration(long maximumDuration)
  {
    _delegee.g(maximumDuration);
  }

  public double getMinimalNodeDistance()
  {
    return _delegee.g_6();
  }

  @Override
  public void setMinimalNodeDistance(double minimalNodeDistance)
  {
    _delegee.g(minimalNodeDistance);
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }
}
