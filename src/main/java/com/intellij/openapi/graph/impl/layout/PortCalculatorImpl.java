/*
 * Presents an OrthogonalRouter as the public PortCalculator layout stage. canLayout and doLayout
 * both unwrap the LayoutGraph to Graph2 and forward it to the router, which does all the work.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.PortCalculator;

import layout.Graph2;
import layout.OrthogonalRouter;

public class PortCalculatorImpl extends AbstractLayoutStageImpl implements PortCalculator {
    /**
     * Also handed to AbstractLayoutStageImpl; kept with its concrete type for the two forwarding
     * calls.
     */
    private final OrthogonalRouter _delegee;

    public PortCalculatorImpl( final OrthogonalRouter delegee )
    {
        super(delegee);
      this._delegee = delegee;
    }

    public boolean canLayout(LayoutGraph _layoutGraph) {
        return this._delegee.canLayout((Graph2) GraphBase.unwrap(_layoutGraph, Graph2.class));
    }

    public void doLayout(LayoutGraph _layoutGraph) {
        this._delegee.doLayout((Graph2) GraphBase.unwrap(_layoutGraph, Graph2.class));
    }
}
