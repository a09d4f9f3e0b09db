package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.CanonicMultiStageLayouterImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.grouping.GroupBoundsCalculator;
import com.intellij.openapi.graph.layout.organic.OutputRestriction;
import com.intellij.openapi.graph.layout.organic.SmartOrganicLayouter;

import g.E.G.h;
import g.E.y.U;
import g.E.y.r;

/**
 * Forwards every setting to the delegate without validation.
 */
public class SmartOrganicLayouterImpl extends CanonicMultiStageLayouterImpl
  implements SmartOrganicLayouter
{
  private final U _delegee;
  public SmartOrganicLayouterImpl(final U delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean isMultiThreadingAllowed()
  {
    return _delegee.Z();
  }

  /**
   * The getter reads Z() but the setter calls R(boolean), while Z(boolean) sets node overlaps.
   */
  public void setMultiThreadingAllowed(boolean multiThreadingAllowed)
  {
    _delegee.R(multiThreadingAllowed);
  }

  public double getGroupNodeCompactness()
  {
    return _delegee.E_4();
  }

  public void setGroupNodeCompactness(double compactness)
  {
    _delegee.k(compactness);
  }

  public boolean isAutomaticGroupNodeCompactionEnabled()
  {
    return _delegee.G();
  }

  public void setAutomaticGroupNodeCompactionEnabled(boolean enabled)
  {
    _delegee.S(enabled);
  }

  public boolean isAutoClusteringEnabled()
  {
    return _delegee.e();
  }

  public void setAutoClusteringEnabled(boolean enabled)
  {
    _delegee.q(enabled);
  }

  public double getAutoClusteringQuality()
  {
    return _delegee.g_11();
  }

  public void setAutoClusteringQuality(double quality)
  {
    _delegee.E(quality);
  }

  public boolean isConsiderNodeLabelsEnabled()
  {
    return _delegee.R();
  }

  public void setConsiderNodeLabelsEnabled(boolean enabled)
  {
    _delegee.G(enabled);
  }

  public GroupBoundsCalculator getGroupBoundsCalculator()
  {
    return (GroupBoundsCalculator) GraphBase.wrap(_delegee.g_12(), GroupBoundsCalculator.class);
  }

  public boolean isSmartComponentLayoutEnabled()
  {
    return _delegee.j();
  }

  public void setSmartComponentLayoutEnabled(boolean enabled)
  {
    _delegee.h(enabled);
  }

  public void setGroupBoundsCalculator(GroupBoundsCalculator groupBoundsCalculator)
  {
    _delegee.g((h) GraphBase.unwrap(groupBoundsCalculator, h.class));
  }

  public boolean isNodeEdgeOverlapAvoided()
  {
    return _delegee.t();
  }

  public void setNodeEdgeOverlapAvoided(boolean enable)
  {
    _delegee.e(enable);
  }

  @Override
  public void setOrientationLayouterEnabled(boolean enabled)
  {
      _delegee.n(enabled);
  }

  /**
   * Does not call super.doLayout. The unwrapped graph goes directly to the delegate's doLayout.
   */
  @Override
  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  public double getQualityTimeRatio()
  {
    return _delegee.s_5();
  }

  /**
   * g(double) is the quality/time ratio. Maximum duration uses g(long), and the bounds calculator
   * and output restriction use g(h) and g(r), so parameter types must not change.
   */
  public void setQualityTimeRatio(double qualityTimeRatio)
  {
    _delegee.g(qualityTimeRatio);
  }

  public long getMaximumDuration()
  {
    return _delegee.g_17();
  }

  public void setMaximumDuration(long maximumDuration)
  {
    _delegee.g(maximumDuration);
  }

  public byte getScope()
  {
    return _delegee.n_6();
  }

  /**
   * n(byte) is scope, n(double) is preferred edge length and n(boolean) is the orientation flag.
   */
  public void setScope(byte scope)
  {
    _delegee.n(scope);
  }

  public double getCompactness()
  {
    return _delegee.B_5();
  }

  public void setCompactness(double compactness)
  {
    _delegee.s(compactness);
  }

  public double getPreferredEdgeLength()
  {
    return _delegee.n_7();
  }

  public void setPreferredEdgeLength(double preferredEdgeLength)
  {
    _delegee.n(preferredEdgeLength);
  }

  public double getPreferredMinimalNodeDistance()
  {
    return _delegee.k_4();
  }

  public void setPreferredMinimalNodeDistance(double minimalNodeDistance)
  {
    _delegee.B(minimalNodeDistance);
  }

  public boolean isNodeSizeAware()
  {
    return _delegee.h();
  }

  @Override
  public void setNodeSizeAware(boolean nodeSizeAware)
  {
    _delegee.p(nodeSizeAware);
  }

  public boolean isDeterministic()
  {
    return _delegee.q();
  }

  public void setDeterministic(boolean deterministic)
  {
    _delegee.j(deterministic);
  }

  public double getMinimalNodeDistance()
  {
    return _delegee.y_4();
  }

  @Override
  public void setMinimalNodeDistance(double minimalNodeDistance)
  {
    _delegee.y(minimalNodeDistance);
  }

  public boolean isNodeOverlapsAllowed()
  {
    return _delegee.p();
  }

  @Override
  public void setNodeOverlapsAllowed(boolean nodeOverlapsAllowed)
  {
    _delegee.Z(nodeOverlapsAllowed);
  }

  /**
   * The public OutputRestriction is unwrapped to r. The getter wraps the delegate's value back
   * each time.
   */
  public void setOutputRestriction(OutputRestriction outputRestriction)
  {
    _delegee.g((r) GraphBase.unwrap(outputRestriction, r.class));
  }

  public OutputRestriction getOutputRestriction()
  {
    return (OutputRestriction) GraphBase.wrap(_delegee.g_18(), OutputRestriction.class);
  }
}
