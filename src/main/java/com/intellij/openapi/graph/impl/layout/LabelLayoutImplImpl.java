package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LabelLayoutImpl;

import layout.PlacedLabel;

/**
 * Base of the writable label layout adapters: the box and the model parameter of the delegee,
 * wrapped on the way out and unwrapped on the way in.
 */
public class LabelLayoutImplImpl extends GraphBase implements LabelLayoutImpl
{
  private final PlacedLabel _delegee;

  public LabelLayoutImplImpl(final PlacedLabel delegee)
  {
    super(delegee);
    _delegee = delegee;
  }

  public OrientedRectangle getOrientedBox()
  {
    // A new adapter on each call, built over the library label box.
    return (OrientedRectangle) GraphBase.wrap(_delegee.getOrientedBox(), OrientedRectangle.class);
  }

  public Object getModelParameter()
  {
    // Wrapping to Object returns the parameter itself, since every object is an Object; only an
    // adapter set earlier comes back unwrapped.
    return GraphBase.wrap(_delegee.getModelParameter(), Object.class);
  }

  public void setModelParameter(Object parameter)
  {
    // An adapter is unwrapped to its delegee; anything else is passed on as is.
    _delegee.setModelParameter(GraphBase.unwrap(parameter, Object.class));
  }
}
