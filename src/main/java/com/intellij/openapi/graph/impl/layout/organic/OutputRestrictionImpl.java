package com.intellij.openapi.graph.impl.layout.organic;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.organic.OutputRestriction;

import layout.organic.OutputBounds;

/**
 * Only binds the delegate. setOutputRestriction in SmartOrganicLayouterImpl unwraps instances of
 * the interface back to OutputBounds.
 */
public abstract class OutputRestrictionImpl extends GraphBase implements OutputRestriction
{
  private final OutputBounds _delegee;
  public OutputRestrictionImpl(final OutputBounds delegee)
  {
    super(delegee);
    _delegee = delegee;
  }
}
