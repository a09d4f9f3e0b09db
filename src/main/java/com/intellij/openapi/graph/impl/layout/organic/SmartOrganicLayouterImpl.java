/*
 * Exposes the delegate's SmartSpringLayouter through the SmartOrganicLayouter interface,
 * forwarding its quality, timing, distance, clustering, grouping and output settings. The delegate
 * is passed to CanonicMultiStageLayouterImpl and also kept in _delegee, and this class adds no
 * other state. Primitive settings pass through unchanged. The group bounds calculator and the
 * output restriction are unwrapped to the delegate's GroupBounds and OutputBounds types when set
 * and wrapped back to the public types when read. Unlike OrganicLayouterImpl, it overrides
 * doLayout rather than the core layout methods, so the delegate gets the whole layout call with
 * the graph unwrapped to Graph2.
 */
package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.CanonicMultiStageLayouterImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.grouping.GroupBoundsCalculator;
import com.intellij.openapi.graph.layout.organic.OutputRestriction;
import com.intellij.openapi.graph.layout.organic.SmartOrganicLayouter;

import layout.Graph2;
import layout.grouping.GroupBounds;
import layout.organic.OutputBounds;
import layout.organic.SmartSpringLayouter;

public class SmartOrganicLayouterImpl extends CanonicMultiStageLayouterImpl
  implements SmartOrganicLayouter
{
  /**
   * Final reference to the one delegate that every accessor below reads and writes.
   */
  private final SmartSpringLayouter _delegee;
  public SmartOrganicLayouterImpl(final SmartSpringLayouter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean isMultiThreadingAllowed()
  {
    return _delegee.isMultiThreadingAllowed();
  }

  public void setMultiThreadingAllowed(boolean multiThreadingAllowed)
  {
    _delegee.setMultiThreadingAllowed(multiThreadingAllowed);
  }

  public double getGroupNodeCompactness()
  {
    return _delegee.getGroupNodeCompactness();
  }

  public void setGroupNodeCompactness(double compactness)
  {
    _delegee.setGroupNodeCompactness(compactness);
  }

  public boolean isAutomaticGroupNodeCompactionEnabled()
  {
    return _delegee.isAutomaticGroupNodeCompactionEnabled();
  }

  public void setAutomaticGroupNodeCompactionEnabled(boolean enabled)
  {
    _delegee.setAutomaticGroupNodeCompactionEnabled(enabled);
  }

  public boolean isAutoClusteringEnabled()
  {
    return _delegee.isAutoClusteringEnabled();
  }

  public void setAutoClusteringEnabled(boolean enabled)
  {
    _delegee.setAutoClusteringEnabled(enabled);
  }

  public double getAutoClusteringQuality()
  {
    return _delegee.getAutoClusteringQuality();
  }

  public void setAutoClusteringQuality(double quality)
  {
    _delegee.setAutoClusteringQuality(quality);
  }

  public boolean isConsiderNodeLabelsEnabled()
  {
    return _delegee.isConsiderNodeLabelsEnabled();
  }

  public void setConsiderNodeLabelsEnabled(boolean enabled)
  {
    _delegee.setConsiderNodeLabelsEnabled(enabled);
  }

  public GroupBoundsCalculator getGroupBoundsCalculator()
  {
    // Wraps the delegate's GroupBounds on each call; setGroupBoundsCalculator further down does
    // the reverse unwrap.
    return (GroupBoundsCalculator) GraphBase.wrap(_delegee.getGroupBoundsCalculator(), GroupBoundsCalculator.class);
  }

  public boolean isSmartComponentLayoutEnabled()
  {
    return _delegee.isSmartComponentLayoutEnabled();
  }

  public void setSmartComponentLayoutEnabled(boolean enabled)
  {
    _delegee.setSmartComponentLayoutEnabled(enabled);
  }

  public void setGroupBoundsCalculator(GroupBoundsCalculator groupBoundsCalculator)
  {
    _delegee.setGroupBoundsCalculator((GroupBounds) GraphBase.unwrap(groupBoundsCalculator, GroupBounds.class));
  }

  public boolean isNodeEdgeOverlapAvoided()
  {
    return _delegee.isNodeEdgeOverlapAvoided();
  }

  public void setNodeEdgeOverlapAvoided(boolean enable)
  {
    _delegee.setNodeEdgeOverlapAvoided(enable);
  }

  @Override
  public void setOrientationLayouterEnabled(boolean enabled)
  {
      _delegee.setOrientationLayouterEnabled(enabled);
  }

  /**
   * The graph is unwrapped to Graph2 and the delegate runs the whole layout; this override does
   * not call super.doLayout.
   */
  @Override
  public void doLayout(LayoutGraph layoutGraph)
  {
    _delegee.doLayout((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  public double getQualityTimeRatio()
  {
    return _delegee.getQualityTimeRatio();
  }

  /**
   * The ratio is forwarded as given, with no range check in this wrapper.
   */
  public void setQualityTimeRatio(double qualityTimeRatio)
  {
    _delegee.setQualityTimeRatio(qualityTimeRatio);
  }

  public long getMaximumDuration()
  {
    return _delegee.getMaximumDuration();
  }

  /**
   * The long is passed on with no unit conversion, so it carries the delegate's own time unit.
   */
  public void setMaximumDuration(long maximumDuration)
  {
    _delegee.setMaximumDuration(maximumDuration);
  }

  public byte getScope()
  {
    return _delegee.getScope();
  }

  public void setScope(byte scope)
  {
    _delegee.setScope(scope);
  }

  public double getCompactness()
  {
    return _delegee.getCompactness();
  }

  public void setCompactness(double compactness)
  {
    _delegee.setCompactness(compactness);
  }

  public double getPreferredEdgeLength()
  {
    return _delegee.getPreferredEdgeLength();
  }

  /**
   * The edge length is a double here, whereas OrganicLayouterImpl forwards an int preferred edge
   * length to its delegate.
   */
  public void setPreferredEdgeLength(double preferredEdgeLength)
  {
    _delegee.setPreferredEdgeLength(preferredEdgeLength);
  }

  public double getPreferredMinimalNodeDistance()
  {
    return _delegee.getPreferredMinimalNodeDistance();
  }

  /**
   * The preferred minimal node distance and the minimal node distance below are separate settings,
   * each forwarded to its own delegate accessor; setting one does not change the other here.
   */
  public void setPreferredMinimalNodeDistance(double minimalNodeDistance)
  {
    _delegee.setPreferredMinimalNodeDistance(minimalNodeDistance);
  }

  public boolean isNodeSizeAware()
  {
    return _delegee.isNodeSizeAware();
  }

  /**
   * Overrides a supertype method and sends the flag straight to the delegate.
   */
  @Override
  public void setNodeSizeAware(boolean nodeSizeAware)
  {
    _delegee.setNodeSizeAware(nodeSizeAware);
  }

  public boolean isDeterministic()
  {
    return _delegee.isDeterministic();
  }

  public void setDeterministic(boolean deterministic)
  {
    _delegee.setDeterministic(deterministic);
  }

  public double getMinimalNodeDistance()
  {
    return _delegee.getMinimalNodeDistance();
  }

  @Override
  public void setMinimalNodeDistance(double minimalNodeDistance)
  {
    // Stored only through the delegate's own minimal distance setter and kept apart from
    // setPreferredMinimalNodeDistance above.
    _delegee.setMinimalNodeDistance(minimalNodeDistance);
  }

  public boolean isNodeOverlapsAllowed()
  {
    return _delegee.isNodeOverlapsAllowed();
  }

  /**
   * Overrides a supertype method; whether overlaps are allowed is decided entirely by the
   * delegate's flag.
   */
  @Override
  public void setNodeOverlapsAllowed(boolean nodeOverlapsAllowed)
  {
    _delegee.setNodeOverlapsAllowed(nodeOverlapsAllowed);
  }

  /**
   * The public OutputRestriction is unwrapped to OutputBounds. The getter wraps the delegate's value back
   * each time.
   */
  public void setOutputRestriction(OutputRestriction outputRestriction)
  {
    _delegee.setOutputRestriction((OutputBounds) GraphBase.unwrap(outputRestriction, OutputBounds.class));
  }

  public OutputRestriction getOutputRestriction()
  {
    return (OutputRestriction) GraphBase.wrap(_delegee.getOutputRestriction(), OutputRestriction.class);
  }
}
