package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.organic.OrganicPartitionGridLayoutStage;

import g.E.y.F;

/**
 * Both layout calls unwrap the public LayoutGraph to the delegate's graph type and pass it on
 * unchanged.
 */
public class OrganicPartitionGridLayoutStageImpl extends AbstractLayoutStageImpl
  implements OrganicPartitionGridLayoutStage
{
  private final F _delegee;
  public OrganicPartitionGridLayoutStageImpl(final F delegee)
  {
    super(delegee);
    _delegee = delegee;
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
