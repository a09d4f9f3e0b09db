/*
 * Wraps a SwimlaneLayouter as Swimlanes; the outer class only holds that delegate. The nested
 * SwimlaneRepresentantImpl wraps a Marker and forwards two properties, mapping the swimlane
 * position to the marker's position and the rearrangement flag to its reversed flag.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.Swimlanes;

import layout.Marker;
import layout.SwimlaneLayouter;

public class SwimlanesImpl extends GraphBase implements Swimlanes
{
  private final SwimlaneLayouter _delegee;

  public SwimlanesImpl(final SwimlaneLayouter delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public static class SwimlaneRepresentantImpl extends GraphBase implements Swimlanes.SwimlaneRepresentant
  {
    private final Marker _delegee;

    public SwimlaneRepresentantImpl(final Marker delegee)
    {
      super(delegee);
      _delegee = delegee;
    }


    /**
     * Returns the marker's getPosition value unchanged.
     */
    public int getSwimlanePos()
    {
      return _delegee.getPosition();
    }

    public void setSwimlanePos(int _i)
    {
      _delegee.setPosition(_i);
    }

    public boolean isAllowRearrangement()
    {
      // Reads the marker's isReversed flag.
      return _delegee.isReversed();
    }

    public void setAllowRearrangement(boolean _b)
    {
      _delegee.setReversed(_b);
    }
  }
}
