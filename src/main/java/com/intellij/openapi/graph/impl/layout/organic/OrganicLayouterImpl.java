/*
 * Exposes the spring-based layouter through the OrganicLayouter interface by forwarding each
 * setting and layout call to the SpringLayouter given at construction. The delegate goes to the
 * CanonicMultiStageLayouterImpl constructor and is also kept in _delegee. This class holds no
 * state of its own beyond that reference. Primitive values (ints, doubles, bytes, booleans, longs)
 * pass through unchanged. Object-typed values, the group bounds calculator and the layout graph,
 * are converted with GraphBase.wrap and GraphBase.unwrap between the public interface types and
 * the delegate's types.
 */
package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.CanonicMultiStageLayouterImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.grouping.GroupBoundsCalculator;
import com.intellij.openapi.graph.layout.organic.OrganicLayouter;

import layout.Graph2;
import layout.grouping.GroupBounds;
import layout.organic.SpringLayouter;

/**
 * Thin wrapper: each accessor forwards straight to the delegate, with no checks or clamping here.
 */
public class OrganicLayouterImpl extends CanonicMultiStageLayouterImpl
  implements OrganicLayouter
{
  /**
   * Final, so the wrapper stays bound to one delegate for its whole life, and every method below
   * reads or writes that delegate's state.
   */
  private final SpringLayouter _delegee;
  public OrganicLayouterImpl(final SpringLayouter delegee)
  {
    // The superclass gets the same instance that is kept below, so no second delegate is created.
    super(delegee);
    _delegee = delegee;
  }


  public boolean isMultiThreadingAllowed()
  {
    return _delegee.isMultiThreadingAllowed();
  }

  public void setMultiThreadingAllowed(boolean m)
  {
    _delegee.setMultiThreadingAllowed(m);
  }

  public int getRepulsion()
  {
    return _delegee.getRepulsion();
  }

  public void setRepulsion(int repulsion)
  {
    _delegee.setRepulsion(repulsion);
  }

  public int getAttraction()
  {
    return _delegee.getAttraction();
  }

  public void setAttraction(int attraction)
  {
    _delegee.setAttraction(attraction);
  }

  public GroupBoundsCalculator getGroupBoundsCalculator()
  {
    // Wraps the delegate's GroupBounds into the public GroupBoundsCalculator type on every call;
    // no wrapper is cached in this class.
    return (GroupBoundsCalculator) GraphBase.wrap(_delegee.getGroupBoundsCalculator(), GroupBoundsCalculator.class);
  }

  public void setGroupBoundsCalculator(GroupBoundsCalculator groupBoundsCalculator)
  {
    // Works in the opposite direction to the getter: the public calculator is unwrapped to
    // GroupBounds before it is stored, so a set followed by a get passes the value through both
    // conversions.
    _delegee.setGroupBoundsCalculator((GroupBounds) GraphBase.unwrap(groupBoundsCalculator, GroupBounds.class));
  }

  public double getGroupNodeCompactness()
  {
    return _delegee.getGroupNodeCompactness();
  }

  public void setGroupNodeCompactness(double compactness)
  {
    _delegee.setGroupNodeCompactness(compactness);
  }

  public byte getGroupNodePolicy()
  {
    return _delegee.getGroupNodePolicy();
  }

  public void setGroupNodePolicy(byte policy)
  {
    _delegee.setGroupNodePolicy(policy);
  }

  public double getInitialTemperature()
  {
    return _delegee.getInitialTemperature();
  }

  public void setInitialTemperature(double t)
  {
    _delegee.setInitialTemperature(t);
  }

  public double getFinalTemperature()
  {
    return _delegee.getFinalTemperature();
  }

  public void setFinalTemperature(double t)
  {
    _delegee.setFinalTemperature(t);
  }

  public void setActivateDeterministicMode(boolean active)
  {
    _delegee.setActivateDeterministicMode(active);
  }

  public boolean getActivateDeterministicMode()
  {
    return _delegee.getActivateDeterministicMode();
  }

  public void setActivateTreeBeautifier(boolean active)
  {
    _delegee.setActivateTreeBeautifier(active);
  }

  public boolean getActivateTreeBeautifier()
  {
    return _delegee.getActivateTreeBeautifier();
  }

  public void setGravityFactor(double f)
  {
    _delegee.setGravityFactor(f);
  }

  public double getGravityFactor()
  {
    return _delegee.getGravityFactor();
  }

  public void setSphereOfAction(byte sphere)
  {
    _delegee.setSphereOfAction(sphere);
  }

  public byte getSphereOfAction()
  {
    return _delegee.getSphereOfAction();
  }

  public void setInitialPlacement(byte placement)
  {
    _delegee.setInitialPlacement(placement);
  }

  public byte getInitialPlacement()
  {
    return _delegee.getInitialPlacement();
  }

  /**
   * The long is passed on with no unit conversion here, so its meaning is whatever unit the
   * delegate uses.
   */
  public void setMaximumDuration(long duration)
  {
    _delegee.setMaximumDuration(duration);
  }

  public long getMaximumDuration()
  {
    return _delegee.getMaximumDuration();
  }

  public void setIterationFactor(double f)
  {
    _delegee.setIterationFactor(f);
  }

  public double getIterationFactor()
  {
    return _delegee.getIterationFactor();
  }

  public void setPreferredEdgeLength(int preferredEdgeLength)
  {
    _delegee.setPreferredEdgeLength(preferredEdgeLength);
  }

  public int getPreferredEdgeLength()
  {
    return _delegee.getPreferredEdgeLength();
  }

  public void setObeyNodeSize(boolean obeyNodeSize)
  {
    _delegee.setObeyNodeSize(obeyNodeSize);
  }

  public boolean getObeyNodeSize()
  {
    return _delegee.getObeyNodeSize();
  }

  @Override
  public void setOrientationLayouterEnabled(boolean enabled)
  {
      _delegee.setOrientationLayouterEnabled(enabled);
  }

  /**
   * The public LayoutGraph is unwrapped to the delegate's graph type before the call. A value that
   * does not unwrap to Graph2 fails the cast.
   */
  public boolean canLayoutCore(LayoutGraph layoutGraph)
  {
    return _delegee.canLayoutCore((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  /**
   * Uses the same unwrap as canLayoutCore, so a graph accepted there reaches the delegate in the
   * same Graph2 form here.
   */
  public void doLayoutCore(LayoutGraph layoutGraph)
  {
    _delegee.doLayoutCore((Graph2) GraphBase.unwrap(layoutGraph, Graph2.class));
  }

  /**
   * Only forwards disposal. The wrapper keeps its reference afterwards, so calls made after
   * dispose still reach the disposed delegate.
   */
  public void dispose()
  {
    _delegee.dispose();
  }
}
