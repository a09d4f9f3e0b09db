package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.ParallelEdgeLayouter;

import g.E.gd;

/**
 * Layout stage adapter for parallel edge settings. The delegee overloads n, B, g and s by
 * parameter type, so each setter depends on its argument's declared type to reach the right
 * property.
 */
public class ParallelEdgeLayouterImpl extends AbstractLayoutStageImpl implements ParallelEdgeLayouter {
    private final gd _delegee;

    public ParallelEdgeLayouterImpl( final gd delegee )
    {
        super(delegee);
      this._delegee = delegee;
    }

    public boolean isDirectedModeEnabled()
    {
      return this._delegee.s();
    }

    public void setDirectedModeEnabled( final boolean _b )
    {
      this._delegee.B( _b );
    }

    public boolean isUsingAdaptiveLineDistances()
    {
      return this._delegee.g_6();
    }

    public void setUsingAdaptiveLineDistances( final boolean _b )
    {
      this._delegee.g( _b );
    }

    /**
     * The double argument selects the line distance overload of g, while the boolean one selects
     * adaptive distances.
     */
    public void setLineDistance( final double _v )
    {
      this._delegee.g( _v );
    }

    public double getLineDistance()
    {
      return this._delegee.n();
    }

    public void doLayout( final LayoutGraph _layoutGraph )
    {
      this._delegee.doLayout((g.E.V) GraphBase.unwrap(_layoutGraph, g.E.V.class));
    }

    public boolean canLayout( final LayoutGraph _layoutGraph )
    {
      return this._delegee.canLayout((g.E.V) GraphBase.unwrap(_layoutGraph, g.E.V.class));
    }

    public boolean isJoinEndsEnabled()
    {
      return this._delegee.B();
    }

    public void setJoinEndsEnabled( final boolean _b )
    {
      this._delegee.s( _b );
    }

    public double getAbsJoinEndDistance()
    {
      return this._delegee.g_8();
    }

    /**
     * This setter uses B(double), whereas setDirectedModeEnabled uses B(boolean).
     */
    public void setAbsJoinEndDistance( final double _v )
    {
      this._delegee.B( _v );
    }

    public double getRelJoinEndDistance()
    {
      return this._delegee.B_3();
    }

    /**
     * This setter uses n(double), whereas setLeadingEdgeAdjustmentEnabled uses n(boolean).
     */
    public void setRelJoinEndDistance( final double _v )
    {
      this._delegee.n( _v );
    }

    public boolean isLeadingEdgeAdjustmentEnabled()
    {
      return this._delegee.n_4();
    }

    public void setLeadingEdgeAdjustmentEnabled( final boolean _b )
    {
      this._delegee.n( _b );
    }
}
