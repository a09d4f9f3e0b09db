/*
 * Adapts the delegate's edge split stage to the public SplitEdgeLayoutStage interface. Besides the
 * layout calls and the core layouter, it forwards two key objects, a split segment length and a
 * proxy node size. The keys are typed as Object but still pass through GraphBase.wrap and unwrap
 * with Object.class as the target. A key set here therefore reaches the delegate in unwrapped form
 * and is read back wrapped.
 */
package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.organic.SplitEdgeLayoutStage;

import layout.Graph2;
import layout.Layouter2;
import layout.organic.EdgeSplitStage;

/**
 * Splits edges through the delegate,.
 */
public class SplitEdgeLayoutStageImpl extends GraphBase
  implements SplitEdgeLayoutStage
{
  private final EdgeSplitStage _delegee;
  public SplitEdgeLayoutStageImpl(final EdgeSplitStage delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Object getSplitEdgesDpKey()
  {
    // Object.class as the target means no cast follows the wrap, so whatever wrap returns is
    // handed back as is.
    return GraphBase.wrap(_delegee.getSplitEdgesDpKey(), Object.class);
  }

  public void setSplitEdgesDpKey(Object splitEdgesDpKey)
  {
    // No cast follows the unwrap here, unlike the graph and layouter setters, so this method
    // itself cannot throw a ClassCastException for the key.
    _delegee.setSplitEdgesDpKey(GraphBase.unwrap(splitEdgesDpKey, Object.class));
  }

  public Object getSplitNodesDpKey()
  {
    return GraphBase.wrap(_delegee.getSplitNodesDpKey(), Object.class);
  }

  public void setSplitNodesDpKey(Object splitNodesDpKey)
  {
    // Follows the same unwrap-without-cast path as setSplitEdgesDpKey; the two keys are stored
    // separately on the delegate.
    _delegee.setSplitNodesDpKey(GraphBase.unwrap(splitNodesDpKey, Object.class));
  }

  /**
   * A plain double forwarded with no check here, so zero or negative lengths reach the delegate
   * unchanged.
   */
  public void setSplitSegmentLength(double splitSegmentLength)
  {
    _delegee.setSplitSegmentLength(splitSegmentLength);
  }

  public double getSplitSegmentLength()
  {
    return _delegee.getSplitSegmentLength();
  }

  public double getProxyNodeSize()
  {
    return _delegee.getProxyNodeSize();
  }

  /**
   * Forwarded unchanged; any limits on the proxy node size are left to the delegate.
   */
  public void setProxyNodeSize(double proxyNodeSize)
  {
    _delegee.setProxyNodeSize(proxyNodeSize);
  }

  public boolean canLayout(LayoutGraph layoutGraph)
  {
    return _delegee.canLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public void doLayout(LayoutGraph layoutGraph)
  {
    // Uses the same Graph2 unwrap as canLayout, so both calls hand the delegate the graph in one
    // form.
    _delegee.doLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public Layouter getCoreLayouter()
  {
    return (Layouter) GraphBase.wrap(_delegee.getLayouter(), Layouter.class);
  }

  public void setCoreLayouter(Layouter coreLayouter)
  {
    // The core layouter is stored on the delegate in Layouter2 form, and getCoreLayouter wraps it
    // back to the public type.
    _delegee.setLayouter((Layouter2) GraphBase.unwrap(coreLayouter, Layouter2.class));
  }
}
