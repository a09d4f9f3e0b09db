/*
 * Exposes a SelfLoopStage as a SelfLoopLayouter, forwarding every setting and both layout calls to
 * the wrapped stage. Getters and setters pass their values straight through, so all configuration
 * lives in the delegate. Before canLayout or doLayout reaches the delegate, the layout graph is
 * unwrapped to Graph2 through GraphBase.unwrap.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.SelfLoopLayouter;

import layout.Graph2;
import layout.SelfLoopStage;

public class SelfLoopLayouterImpl extends AbstractLayoutStageImpl implements SelfLoopLayouter
{
  /**
   * The same object is passed to AbstractLayoutStageImpl's constructor, so the superclass and this
   * class act on one stage.
   */
  private final SelfLoopStage _delegee;

  public SelfLoopLayouterImpl(final SelfLoopStage delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public int getCornerApproximationPointsCount()
  {
    return _delegee.getCornerApproximationPointsCount();
  }

  public void setCornerApproximationPointsCount(int _i)
  {
    _delegee.setCornerApproximationPointsCount(_i);
  }

  public void setLineDistance(double _v)
  {
    _delegee.setLineDistance(_v);
  }

  public double getLineDistance()
  {
    return _delegee.getLineDistance();
  }

  public boolean isSmartSelfloopPlacementEnabled()
  {
    return _delegee.isSmartSelfloopPlacementEnabled();
  }

  public void setSmartSelfloopPlacementEnabled(boolean _b)
  {
    _delegee.setSmartSelfloopPlacementEnabled(_b);
  }

  public byte getLayoutStyle()
  {
    return _delegee.getLayoutStyle();
  }

  public void setLayoutStyle(byte _b)
  {
    _delegee.setLayoutStyle(_b);
  }

  /**
   * Unwraps the graph to Graph2 and hands it to the delegate's doLayout; nothing is returned.
   */
  public void doLayout(LayoutGraph _layoutGraph)
  {
    _delegee.doLayout((Graph2)GraphBase.unwrap(_layoutGraph, Graph2.class));
  }

  /**
   * Uses the same unwrapping as doLayout and returns the delegate's answer unchanged.
   */
  public boolean canLayout(LayoutGraph _layoutGraph)
  {
    return _delegee.canLayout((Graph2)GraphBase.unwrap(_layoutGraph, Graph2.class));
  }

  public boolean isKeepAllSelfloopLayoutsEnabled()
  {
    return _delegee.isKeepAllSelfloopLayoutsEnabled();
  }

  public void setKeepAllSelfloopLayoutsEnabled(boolean _b)
  {
    _delegee.setKeepAllSelfloopLayoutsEnabled(_b);
  }
}
