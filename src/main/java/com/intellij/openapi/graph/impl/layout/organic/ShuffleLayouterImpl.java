/*
 * Adapts the delegate's shuffle stage to the public ShuffleLayouter interface. Layout calls unwrap
 * the public LayoutGraph to Graph2. The core layouter is unwrapped to Layouter2 when set and
 * wrapped back to Layouter when read. The overlap criterion, the minimal distance and the two mode
 * flags are primitives passed through unchanged, and the delegate holds every setting because the
 * only field here is its reference.
 */
package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.organic.ShuffleLayouter;

import layout.Graph2;
import layout.Layouter2;
import layout.organic.ShuffleStage;

/**
 * Forwards the shuffle settings and the core layouter to the delegate.
 */
public class ShuffleLayouterImpl extends GraphBase
  implements ShuffleLayouter
{
  private final ShuffleStage _delegee;
  public ShuffleLayouterImpl(final ShuffleStage delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public void setCoreLayouter(Layouter coreLayouter)
  {
    // The core layouter is stored only on the delegate; getCoreLayouter reads it back from there
    // through wrap.
    _delegee.setLayouter((Layouter2) GraphBase.unwrap(coreLayouter, Layouter2.class));
  }

  public Layouter getCoreLayouter()
  {
    return (Layouter) GraphBase.wrap(_delegee.getLayouter(), Layouter.class);
  }

  public void setHorizontalOverlapCriterium(byte criterium)
  {
    _delegee.setHorizontalOverlapCriterium(criterium);
  }

  public byte getHorizontalOverlapCriterium()
  {
    return _delegee.getHorizontalOverlapCriterium();
  }

  public void setMinimalNodeDistance(double minimalNodeDistance)
  {
    _delegee.setMinimalNodeDistance(minimalNodeDistance);
  }

  public double getMinimalNodeDistance()
  {
    return _delegee.getMinimalNodeDistance();
  }

  /**
   * Simple mode and barycenter mode are separate flags on the delegate. This wrapper does not make
   * them exclusive, so any interplay between them is up to the delegate.
   */
  public void setSimpleModeActive(boolean active)
  {
    _delegee.setSimpleModeActive(active);
  }

  public boolean isSimpleModeActive()
  {
    return _delegee.isSimpleModeActive();
  }

  public boolean isBarycenterModeActive()
  {
    return _delegee.isBarycenterModeActive();
  }

  public void setBarycenterModeActive(boolean active)
  {
    _delegee.setBarycenterModeActive(active);
  }
}
