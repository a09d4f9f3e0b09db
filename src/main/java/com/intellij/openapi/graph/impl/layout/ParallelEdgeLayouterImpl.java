/*
 * Each getter and setter reads or writes the matching property on the wrapped ParallelEdgeStage,
 * so the settings are held there and not in this object. doLayout and canLayout unwrap the
 * LayoutGraph to Graph2 before passing it on. A setting changed here is therefore seen by the
 * stage's next doLayout.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.ParallelEdgeLayouter;

import layout.Graph2;
import layout.ParallelEdgeStage;

/**
 * Layout stage adapter for parallel edge settings.
 */
public class ParallelEdgeLayouterImpl extends AbstractLayoutStageImpl implements ParallelEdgeLayouter {
    /**
     * Also given to AbstractLayoutStageImpl; kept typed so the property calls need no cast.
     */
    private final ParallelEdgeStage _delegee;

    public ParallelEdgeLayouterImpl( final ParallelEdgeStage delegee )
    {
        super(delegee);
      this._delegee = delegee;
    }

    public boolean isDirectedModeEnabled()
    {
      return this._delegee.isDirectedModeEnabled();
    }

    public void setDirectedModeEnabled( final boolean _b )
    {
      this._delegee.setDirectedModeEnabled( _b );
    }

    public boolean isUsingAdaptiveLineDistances()
    {
      return this._delegee.isUsingAdaptiveLineDistances();
    }

    public void setUsingAdaptiveLineDistances( final boolean _b )
    {
      this._delegee.setUsingAdaptiveLineDistances( _b );
    }

    public void setLineDistance( final double _v )
    {
      // The distance goes through as given; any range or sign check is left to the stage.
      this._delegee.setLineDistance( _v );
    }

    public double getLineDistance()
    {
      return this._delegee.getLineDistance();
    }

    public void doLayout( final LayoutGraph _layoutGraph )
    {
      // Runs the stage directly; canLayout is not consulted here first.
      this._delegee.doLayout((Graph2) GraphBase.unwrap(_layoutGraph, Graph2.class));
    }

    public boolean canLayout( final LayoutGraph _layoutGraph )
    {
      return this._delegee.canLayout((Graph2) GraphBase.unwrap(_layoutGraph, Graph2.class));
    }

    public boolean isJoinEndsEnabled()
    {
      return this._delegee.isJoinEndsEnabled();
    }

    public void setJoinEndsEnabled( final boolean _b )
    {
      this._delegee.setJoinEndsEnabled( _b );
    }

    public double getAbsJoinEndDistance()
    {
      // The absolute and relative join-end distances are separate properties on the stage, each
      // with its own getter and setter here.
      return this._delegee.getAbsJoinEndDistance();
    }

    public void setAbsJoinEndDistance( final double _v )
    {
      this._delegee.setAbsJoinEndDistance( _v );
    }

    public double getRelJoinEndDistance()
    {
      return this._delegee.getRelJoinEndDistance();
    }

    public void setRelJoinEndDistance( final double _v )
    {
      this._delegee.setRelJoinEndDistance( _v );
    }

    public boolean isLeadingEdgeAdjustmentEnabled()
    {
      return this._delegee.isLeadingEdgeAdjustmentEnabled();
    }

    public void setLeadingEdgeAdjustmentEnabled( final boolean _b )
    {
      // Like every setter in this class, this writes straight through to the stage with no local
      // copy.
      this._delegee.setLeadingEdgeAdjustmentEnabled( _b );
    }
}
