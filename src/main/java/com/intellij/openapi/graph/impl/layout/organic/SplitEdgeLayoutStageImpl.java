package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.organic.SplitEdgeLayoutStage;

import g.E.n4;
import g.E.y.I;

/**
 * Splits edges through the delegate, whose settings share the names n and g across Object, double
 * and n4 overloads.
 */
public class SplitEdgeLayoutStageImpl extends GraphBase
  implements SplitEdgeLayoutStage
{
  private final I _delegee;
  public SplitEdgeLayoutStageImpl(final I delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public Object getSplitEdgesDpKey()
  {
    return GraphBase.wrap(_delegee.n(), Object.class);
  }

  /**
   * Keys are typed as Object on both sides. A boxed Double passed here still goes to n(Object),
   * not to the segment-length setter n(double).
   */
  public void setSplitEdgesDpKey(Object splitEdgesDpKey)
  {
    _delegee.n(GraphBase.unwrap(splitEdgesDpKey, Object.class));
  }

  public Object getSplitNodesDpKey()
  {
    return GraphBase.wrap(_delegee.g(), Object.class);
  }

  /**
   * The key reaches g(Object). The proxy node size setter g(double) and setCoreLayouter g(n4)
   * share the name.
   */
  public void setSplitNodesDpKey(Object splitNodesDpKey)
  {
    _delegee.g(GraphBase.unwrap(splitNodesDpKey, Object.class));
  }

  public void setSplitSegmentLength(double splitSegmentLength)
  {
    _delegee.n(splitSegmentLength);
  }

  public double getSplitSegmentLength()
  {
    return _delegee.g_5();
  }

  public double getProxyNodeSize()
  {
    return _delegee.n_4();
  }

  public void setProxyNodeSize(double proxyNodeSize)
  {
    _delegee.g(proxyNodeSize);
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
