package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutStage;
import com.intellij.openapi.graph.layout.Layouter;

import layout.BaseLayouter;
import layout.Layouter2;

/**
 * Base of the layout stage adapters: the core layouter of the API stage is the core layouter of
 * the library stage, unwrapped on the way in and wrapped on the way out.
 */
public abstract class AbstractLayoutStageImpl extends GraphBase implements LayoutStage
{
  private final BaseLayouter _delegee;

  public AbstractLayoutStageImpl(final BaseLayouter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public Layouter getCoreLayouter()
  {
    // A new adapter on each call, and null when the stage has no core layouter.
    return (Layouter) GraphBase.wrap(_delegee.getLayouter(), Layouter.class);
  }

  public void setCoreLayouter(Layouter layouter)
  {
    // An API layouter that is neither an adapter nor a Layouter2 fails the cast; null is passed
    // through as null.
    _delegee.setLayouter((Layouter2) GraphBase.unwrap(layouter, Layouter2.class));
  }
}
