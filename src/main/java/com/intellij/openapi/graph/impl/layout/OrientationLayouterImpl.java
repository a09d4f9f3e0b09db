/*
 * Adapts an OrientationStage to the public OrientationLayouter. Orientation, mirror mask and the
 * edge label flag are stored on the stage itself, and doLayout runs it on the unwrapped Graph2
 * with whatever values were last set. The createOriented helpers unwrap insets, halos and sizes
 * from public form, let the stage produce the oriented counterpart, and wrap the result. The
 * nested TransformerImpl exposes a PointTransformer that converts single points.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YInsets;
import com.intellij.openapi.graph.geom.YPoint;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.NodeHalo;
import com.intellij.openapi.graph.layout.OrientationLayouter;

import layout.Graph2;
import layout.Halo;
import layout.OrientationStage;
import layout.PointTransformer;
import app.geom.Point2;
import app.geom.Insets2;
import app.geom.Size;

import java.awt.Insets;

public class OrientationLayouterImpl extends AbstractLayoutStageImpl implements OrientationLayouter {
    private final OrientationStage _delegee;

    public OrientationLayouterImpl( final OrientationStage delegee )
    {
        super(delegee);
      this._delegee = delegee;
    }

    public void setOrientation( final byte _b )
    {
      // The byte is handed over unchanged; which values are accepted is left to the stage.
      this._delegee.setOrientation( _b );
    }

    public byte getOrientation()
    {
      return this._delegee.getOrientation();
    }

    public int getMirrorMask()
    {
      return this._delegee.getMirrorMask();
    }

    public void setMirrorMask( final int _i )
    {
      // The mask goes through unchanged; the meaning of its bits is up to the stage.
      this._delegee.setMirrorMask( _i );
    }

    public boolean isHorizontalOrientation()
    {
      return this._delegee.isHorizontalOrientation();
    }

    public boolean isConsiderEdgeLabelsEnabled()
    {
      // The public name adds "Enabled"; on the stage the property is isConsiderEdgeLabels /
      // setConsiderEdgeLabels.
      return this._delegee.isConsiderEdgeLabels();
    }

    public void setConsiderEdgeLabelsEnabled( final boolean _b )
    {
      this._delegee.setConsiderEdgeLabels( _b );
    }

    public boolean canLayout( final LayoutGraph _layoutGraph )
    {
      return this._delegee.canLayout((Graph2) GraphBase.unwrap(_layoutGraph, Graph2.class));
    }

    public void doLayout( final LayoutGraph _layoutGraph )
    {
      this._delegee.doLayout((Graph2) GraphBase.unwrap(_layoutGraph, Graph2.class));
    }

    public boolean isOrientationMirrored( final byte _orientation )
    {
      // Asks about the orientation passed in, which need not be the one currently set.
      return this._delegee.isOrientationMirrored( _orientation );
    }

    public YInsets createOrientedInsets( final Insets _insets )
    {
      // Takes java.awt.Insets as is, with no unwrapping, and wraps only the result; the YInsets
      // overload below unwraps its argument to Insets2 first.
      return (YInsets) GraphBase.wrap(this._delegee.createOrientedInsets( _insets ), YInsets.class);
    }

    public YInsets createOrientedInsets( final YInsets _yInsets )
    {
      return (YInsets) GraphBase.wrap(this._delegee.createOrientedInsets((Insets2) GraphBase.unwrap(_yInsets, Insets2.class)), YInsets.class);
    }

    public NodeHalo createOrientedNodeHalo( final NodeHalo _nodeHalo )
    {
      // The halo is unwrapped to Halo, oriented by the stage, and the new halo is wrapped back to
      // NodeHalo.
      return (NodeHalo) GraphBase.wrap(this._delegee.createOrientedNodeHalo((Halo) GraphBase.unwrap(_nodeHalo, Halo.class)), NodeHalo.class);
    }

    public YDimension createOrientedNodeSize( final YDimension _yDimension )
    {
      return (YDimension) GraphBase.wrap(this._delegee.createOrientedNodeSize((Size) GraphBase.unwrap(_yDimension, Size.class)), YDimension.class);
    }

  /**
   * Wraps a PointTransformer for the public Transformer interface; being static, it holds no link
   * to an enclosing layouter.
   */
  public static class TransformerImpl extends GraphBase implements Transformer {
        private final PointTransformer _delegee;

        public TransformerImpl( final PointTransformer delegee )
        {
            super(delegee);
          this._delegee = delegee;
        }

        public YPoint finalizeTransform( final YPoint _yPoint )
        {
          // The point is unwrapped to Point2 on the way in, and the point returned by the
          // transformer is wrapped back to YPoint.
          return (YPoint) GraphBase.wrap(this._delegee.finalizeTransform((Point2) GraphBase.unwrap(_yPoint, Point2.class)), YPoint.class);
        }

        public YPoint initTransform( final YPoint _yPoint )
        {
          return (YPoint) GraphBase.wrap(this._delegee.initTransform((Point2) GraphBase.unwrap(_yPoint, Point2.class)), YPoint.class);
        }
    }
}
