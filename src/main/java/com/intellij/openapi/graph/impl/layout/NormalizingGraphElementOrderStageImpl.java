/*
 * Wraps an OrderStage as the public NormalizingGraphElementOrderStage. Both layout methods unwrap
 * the LayoutGraph to the layout Graph2 and let the stage decide and do the work. canLayout only
 * reports, and doLayout runs the stage without consulting canLayout here.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NormalizingGraphElementOrderStage;

import layout.Graph2;
import layout.OrderStage;

public class NormalizingGraphElementOrderStageImpl extends AbstractLayoutStageImpl implements NormalizingGraphElementOrderStage {
    /**
     * Also passed to AbstractLayoutStageImpl; kept with its concrete type for the two overrides
     * below.
     */
    private final OrderStage _delegee;

    public NormalizingGraphElementOrderStageImpl( final OrderStage delegee )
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
