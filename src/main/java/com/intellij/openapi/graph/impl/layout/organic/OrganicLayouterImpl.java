package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.layout.CanonicMultiStageLayouterImpl;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.grouping.GroupBoundsCalculator;
import com.intellij.openapi.graph.layout.organic.OrganicLayouter;

import g.E.G.h;
import g.E.y.L;

/**
 * Thin wrapper: each accessor forwards straight to the delegate, with no checks or clamping here.
 * Setter overloads on the delegate share names, so the static type of each argument picks the
 * target.
 */
public class OrganicLayouterImpl extends CanonicMultiStageLayouterImpl
  implements OrganicLayouter
{
  private final L _delegee;
  /**
   * The delegate goes to super and is also kept here under its own type, so this class can reach
   * members the base type does not expose. Null is not checked here.
   */
  public OrganicLayouterImpl(final L delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public boolean isMultiThreadingAllowed()
  {
    return _delegee.Z();
  }

  public void setMultiThreadingAllowed(boolean m)
  {
    _delegee.Z(m);
  }

  public int getRepulsion()
  {
    return _delegee.n_5();
  }

  /**
   * The int argument selects B(int). setGroupNodePolicy passes a byte to the same name, so
   * changing either parameter type may bind a different overload.
   */
  public void setRepulsion(int repulsion)
  {
    _delegee.B(repulsion);
  }

  public int getAttraction()
  {
    return _delegee.g_11();
  }

  public void setAttraction(int attraction)
  {
    _delegee.n(attraction);
  }

  public GroupBoundsCalculator getGroupBoundsCalculator()
  {
    return (GroupBoundsCalculator) GraphBase.wrap(_delegee.g_12(), GroupBoundsCalculator.class);
  }

  public void setGroupBoundsCalculator(GroupBoundsCalculator groupBoundsCalculator)
  {
    _delegee.g((h) GraphBase.unwrap(groupBoundsCalculator, h.class));
  }

  public double getGroupNodeCompactness()
  {
    return _delegee.g_13();
  }

  public void setGroupNodeCompactness(double compactness)
  {
    _delegee.s(compactness);
  }

  public byte getGroupNodePolicy()
  {
    return _delegee.n_6();
  }

  /**
   * Must stay byte. B is also called with int (repulsion) and double (final temperature).
   */
  public void setGroupNodePolicy(byte policy)
  {
    _delegee.B(policy);
  }

  public double getInitialTemperature()
  {
    return _delegee.B_4();
  }

  public void setInitialTemperature(double t)
  {
    _delegee.g(t);
  }

  public double getFinalTemperature()
  {
    return _delegee.n_7();
  }

  public void setFinalTemperature(double t)
  {
    _delegee.B(t);
  }

  public void setActivateDeterministicMode(boolean active)
  {
    _delegee.j(active);
  }

  public boolean getActivateDeterministicMode()
  {
    return _delegee.h();
  }

  public void setActivateTreeBeautifier(boolean active)
  {
    _delegee.e(active);
  }

  public boolean getActivateTreeBeautifier()
  {
    return _delegee.j();
  }

  public void setGravityFactor(double f)
  {
    _delegee.y(f);
  }

  public double getGravityFactor()
  {
    return _delegee.s_4();
  }

  /**
   * The byte argument selects this overload of n. Attraction (int), iteration factor (double) and
   * the orientation flag (boolean) use the same name.
   */
  public void setSphereOfAction(byte sphere)
  {
    _delegee.n(sphere);
  }

  public byte getSphereOfAction()
  {
    return _delegee.B_5();
  }

  public void setInitialPlacement(byte placement)
  {
    _delegee.s(placement);
  }

  public byte getInitialPlacement()
  {
    return _delegee.s_5();
  }

  /**
   * The long argument picks this g overload. Initial temperature (double) and preferred edge
   * length (int) also go through g.
   */
  public void setMaximumDuration(long duration)
  {
    _delegee.g(duration);
  }

  public long getMaximumDuration()
  {
    return _delegee.g_14();
  }

  public void setIterationFactor(double f)
  {
    _delegee.n(f);
  }

  public double getIterationFactor()
  {
    return _delegee.y_4();
  }

  public void setPreferredEdgeLength(int preferredEdgeLength)
  {
    _delegee.g(preferredEdgeLength);
  }

  public int getPreferredEdgeLength()
  {
    return _delegee.B_6();
  }

  public void setObeyNodeSize(boolean obeyNodeSize)
  {
    _delegee.h(obeyNodeSize);
  }

  public boolean getObeyNodeSize()
  {
    return _delegee.e();
  }

  @Override
  public void setOrientationLayouterEnabled(boolean enabled)
  {
      _delegee.n(enabled);
  }

  /**
   * The public LayoutGraph is unwrapped to the delegate's graph type before the call. A value that
   * does not unwrap to g.E.V fails the cast.
   */
  public boolean canLayoutCore(LayoutGraph layoutGraph)
  {
    return _delegee.g_7((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  public void doLayoutCore(LayoutGraph layoutGraph)
  {
    _delegee.g_5((g.E.V) GraphBase.unwrap(layoutGraph, g.E.V.class));
  }

  public void dispose()
  {
    _delegee.B_7();
  }
}
