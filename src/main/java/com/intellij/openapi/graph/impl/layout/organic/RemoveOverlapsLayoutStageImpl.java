package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.organic.RemoveOverlapsLayoutStage;

import g.E.n4;
import g.E.y.gV;

/**
 * Wraps a stage around a core layouter. The core is stored on the delegate in its unwrapped n4
 * form.
 */
public class RemoveOverlapsLayoutStageImpl extends GraphBase
  implements RemoveOverlapsLayoutStage
{
  private final gV _delegee;
  public RemoveOverlapsLayoutStageImpl(final gV delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public double getMinimumNodeDistance()
  {
    return _delegee.g();
  }

  /**
   * The double argument selects g(double). setCoreLayouter uses g(n4) and the getter uses the
   * no-arg g().
   */
  public void setMinimumNodeDistance(double minimumNodeDistance)
  {
    _delegee.g(minimumNodeDistance);
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  /**
   * The delegate's core layouter is wrapped back into the public Layouter type on each read.
   */
  public Layouter getCoreLayouter()
  {
    return (Layouter) GraphBase.wrap(_delegee.g_4(), Layouter.class);
  }

  public void setCoreLayouter(Layouter coreLayouter)
  {
    _delegee.g((n4) GraphBase.unwrap(coreLayouter, n4.class));
  }
}
