/*
 * Adapts the delegate's partition grid stage to the public OrganicPartitionGridLayoutStage
 * interface. The delegate is passed to AbstractLayoutStageImpl and also kept here. canLayout and
 * doLayout unwrap the public LayoutGraph to Graph2 with GraphBase.unwrap and pass it on, so the
 * delegate does all the checking and layout work.
 */
package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.AbstractLayoutStageImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.organic.OrganicPartitionGridLayoutStage;

import layout.Graph2;
import layout.organic.PartitionGridStage;

public class OrganicPartitionGridLayoutStageImpl extends AbstractLayoutStageImpl
  implements OrganicPartitionGridLayoutStage
{
  private final PartitionGridStage _delegee;
  public OrganicPartitionGridLayoutStageImpl(final PartitionGridStage delegee)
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
