package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.PortCalculator;

import g.E.nF;

/**
 * Layout stage adapter. Both methods unwrap the LayoutGraph to the delegee graph type before
 * forwarding the call.
 */
public class PortCalculatorImpl extends AbstractLayoutStageImpl implements PortCalculator {
    private final nF _delegee;

    public PortCalculatorImpl( final nF delegee )
    {
        super(delegee);
      this._delegee = delegee;
    }

    public boolean canLayout(LayoutGraph _layoutGraph) {
        return this._delegee.canLayout((g.E.V) GraphBase.unwrap(_layoutGraph, g.E.V.class));
    }

    public void doLayout(LayoutGraph _layoutGraph) {
        this._delegee.doLayout((g.E.V) GraphBase.unwrap(_layoutGraph, g.E.V.class));
    }
}
