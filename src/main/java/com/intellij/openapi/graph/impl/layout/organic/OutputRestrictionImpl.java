package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.organic.OutputRestriction;

import g.E.y.r;

/**
 * Only binds the delegate. setOutputRestriction in SmartOrganicLayouterImpl unwraps instances of
 * the interface back to r.
 */
public abstract class OutputRestrictionImpl extends GraphBase implements OutputRestriction
{
  private final r _delegee;
  public OutputRestrictionImpl(final r delegee)
  {
    super(delegee);
    _delegee = delegee;
  }
}
