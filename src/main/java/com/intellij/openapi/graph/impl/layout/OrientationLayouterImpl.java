package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeHalo;
import com.intellij.openapi.graph.layout.OrientationLayouter;

import g.E.F;
import g.E.g6;
import g.E.nf;
import app.geom.Point2;
import app.geom.Insets2;
import app.geom.Size;

import java.awt.Insets;

/**
 * Layout stage adapter for orientation settings. The orientation and mirror mask values are handed
 * to the delegee unchanged, with no range check here.
 */
public class OrientationLayouterImpl extends AbstractLayoutStageImpl implements OrientationLayouter {
    private final g6 _delegee;

    public OrientationLayouterImpl( final g6 delegee )
    {
        super(delegee);
      this._delegee = delegee;
    }

    /**
     * The delegee has overloads of g for byte, int and boolean. The parameter's declared type
     * picks which setter runs, so changing it would silently call a different setter.
     */
    public void setOrientation( final byte _b )
    {
      this._delegee.g( _b );
    }

    public byte getOrientation()
    {
      return this._delegee.g_6();
    }

    public int getMirrorMask()
    {
      return this._delegee.g_7();
    }

    /**
     * The int parameter selects the mirror-mask overload of g, not the byte orientation overload.
     */
    public void setMirrorMask( final int _i )
    {
      this._delegee.g( _i );
    }

    public boolean isHorizontalOrientation()
    {
      return this._delegee.g_8();
    }

    public boolean isConsiderEdgeLabelsEnabled()
    {
      return this._delegee.n();
    }

    /**
     * The boolean parameter selects the edge-label overload of g.
     */
    public void setConsiderEdgeLabelsEnabled( final boolean _b )
    {
      this._delegee.g( _b );
    }

    public boolean canLayout( final LayoutGraph _layoutGraph )
    {
      return this._delegee.canLayout((g.E.V) GraphBase.unwrap(_layoutGraph, g.E.V.class));
    }

    public void doLayout( final LayoutGraph _layoutGraph )
    {
      this._delegee.doLayout((g.E.V) GraphBase.unwrap(_layoutGraph, g.E.V.class));
    }

    public boolean isOrientationMirrored( final byte _orientation )
    {
      return this._delegee.g_9( _orientation );
    }

    /**
     * Two overloads exist here. The AWT Insets are passed to the delegee as they are, while
     * YInsets must first be unwrapped.
     */
    public YInsets createOrientedInsets( final Insets _insets )
    {
      return (YInsets) GraphBase.wrap(this._delegee.g( _insets ), YInsets.class);
    }

    public YInsets createOrientedInsets( final YInsets _yInsets )
    {
      return (YInsets) GraphBase.wrap(this._delegee.g((Insets2) GraphBase.unwrap(_yInsets, Insets2.class)), YInsets.class);
    }

    /**
     * The halo is unwrapped before the call and the result is wrapped back, so the returned halo
     * is a separate wrapper.
     */
    public NodeHalo createOrientedNodeHalo( final NodeHalo _nodeHalo )
    {
      return (NodeHalo) GraphBase.wrap(this._delegee.g((nf) GraphBase.unwrap(_nodeHalo, nf.class)), NodeHalo.class);
    }

    public YDimension createOrientedNodeSize( final YDimension _yDimension )
    {
      return (YDimension) GraphBase.wrap(this._delegee.g((Size) GraphBase.unwrap(_yDimension, Size.class)), YDimension.class);
    }

  /**
   * Adapter for the delegee's point transformer. The initTransform and finalizeTransform methods
   * map to different delegee methods, n and g.
   */
  public static class TransformerImpl extends GraphBase implements Transformer {
        private final F _delegee;

        public TransformerImpl( final F delegee )
        {
            super(delegee);
          this._delegee = delegee;
        }

        public YPoint finalizeTransform( final YPoint _yPoint )
        {
          return (YPoint) GraphBase.wrap(this._delegee.g((Point2) GraphBase.unwrap(_yPoint, Point2.class)), YPoint.class);
        }

        public YPoint initTransform( final YPoint _yPoint )
        {
          return (YPoint) GraphBase.wrap(this._delegee.n((Point2) GraphBase.unwrap(_yPoint, Point2.class)), YPoint.class);
        }
    }
}
