package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.organic.ShuffleLayouter;

import g.E.n4;
import g.E.y.w;

/**
 * Every setter reuses the name g or n on the delegate. Overloads are told apart only by argument
 * type: byte, double, boolean or n4.
 */
public class ShuffleLayouterImpl extends GraphBase
  implements ShuffleLayouter
{
  private final w _delegee;
  public ShuffleLayouterImpl(final w delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  public void setCoreLayouter(Layouter coreLayouter)
  {
    _delegee.g((n4) GraphBase.unwrap(coreLayouter, n4.class));
  }

  public Layouter getCoreLayouter()
  {
    return (Layouter) GraphBase.wrap(_delegee.g_4(), Layouter.class);
  }

  /**
   * Must stay byte. A double here would route to the minimal node distance setter g(double).
   */
  public void setHorizontalOverlapCriterium(byte criterium)
  {
    _delegee.g(criterium);
  }

  public byte getHorizontalOverlapCriterium()
  {
    return _delegee.g();
  }

  public void setMinimalNodeDistance(double minimalNodeDistance)
  {
    _delegee.g(minimalNodeDistance);
  }

  public double getMinimalNodeDistance()
  {
    return _delegee.g_5();
  }

  /**
   * n(boolean) is this flag, and g(boolean) is the barycenter flag. Swapping the names swaps the
   * modes.
   */
  public void setSimpleModeActive(boolean active)
  {
    _delegee.n(active);
  }

  public boolean isSimpleModeActive()
  {
    return _delegee.g_6();
  }

  public boolean isBarycenterModeActive()
  {
    return _delegee.n_4();
  }

  public void setBarycenterModeActive(boolean active)
  {
    _delegee.g(active);
  }
}
