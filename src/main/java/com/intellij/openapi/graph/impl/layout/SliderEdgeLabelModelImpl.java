/*
 * Wraps a SliderLabelModel as a SliderEdgeLabelModel, sending every call to the delegate in
 * _delegee. Distance, density and border settings pass through as plain numbers. Methods that deal
 * in sizes, layouts, rectangles, vectors or parameters unwrap their interface arguments to the
 * delegate's types via GraphBase.unwrap and wrap the results back with GraphBase.wrap. The nested
 * ModelParameterImpl does the same for a SliderParameter, offering getters only for its segment
 * number, ratios, offset vector and label position.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.geom.YVector;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.layout.SliderEdgeLabelModel;

import layout.EdgeValues;
import layout.NodeEdges;
import layout.Shape;
import layout.SliderLabelModel;
import layout.SliderParameter;
import app.geom.Size;
import app.geom.LabelGeometry;

public class SliderEdgeLabelModelImpl extends GraphBase implements SliderEdgeLabelModel
{
  /**
   * The same object given to the GraphBase constructor, kept with its concrete type for direct
   * forwarding.
   */
  private final SliderLabelModel _delegee;

  public SliderEdgeLabelModelImpl(final SliderLabelModel delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public byte getMode()
  {
    return _delegee.getMode();
  }

  /**
   * Both values go to the delegate's setDistances in the order given, in a single call.
   */
  public void setDistances(double _v, double _v1)
  {
    _delegee.setDistances(_v, _v1);
  }

  public double getMaximumDistance()
  {
    return _delegee.getMaximumDistance();
  }

  public void setMaximumDistance(double _v)
  {
    _delegee.setMaximumDistance(_v);
  }

  public double getMinimumDistance()
  {
    return _delegee.getMinimumDistance();
  }

  public void setMinimumDistance(double _v)
  {
    _delegee.setMinimumDistance(_v);
  }

  public double getDensity()
  {
    return _delegee.getDensity();
  }

  public void setDensity(double _v)
  {
    _delegee.setDensity(_v);
  }

  public double getNodeBorderDistance()
  {
    return _delegee.getNodeBorderDistance();
  }

  public void setNodeBorderDistance(double _v)
  {
    _delegee.setNodeBorderDistance(_v);
  }

  public Object getDefaultParameter()
  {
    return GraphBase.wrap(_delegee.getDefaultParameter(), java.lang.Object.class);
  }

  /**
   * Size unwraps to Size, the edge layout to NodeEdges, both node layouts to Shape and the
   * parameter to Object; the delegate's rectangle is wrapped and cast to OrientedRectangle.
   */
  public OrientedRectangle getLabelPlacement(YDimension _yDimension, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1, Object _o)
  {
    return (OrientedRectangle)GraphBase.wrap(_delegee.getLabelPlacement((Size)GraphBase.unwrap(_yDimension, Size.class), (NodeEdges)GraphBase.unwrap(_edgeLayout, NodeEdges.class), (Shape)GraphBase.unwrap(_nodeLayout, Shape.class), (Shape)GraphBase.unwrap(_nodeLayout1, Shape.class), GraphBase.unwrap(_o, java.lang.Object.class)), OrientedRectangle.class);
  }

  /**
   * The label layout unwraps to EdgeValues and the other arguments as in getLabelPlacement; the
   * candidate list comes back wrapped as a YList.
   */
  public YList getLabelCandidates(EdgeLabelLayout _edgeLabelLayout, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1)
  {
    return (YList)GraphBase.wrap(_delegee.getLabelCandidates((EdgeValues)GraphBase.unwrap(_edgeLabelLayout, EdgeValues.class), (NodeEdges)GraphBase.unwrap(_edgeLayout, NodeEdges.class), (Shape)GraphBase.unwrap(_nodeLayout, Shape.class), (Shape)GraphBase.unwrap(_nodeLayout1, Shape.class)), YList.class);
  }

  /**
   * The rectangle unwraps to LabelGeometry; the parameter the delegate builds is returned wrapped
   * as an Object.
   */
  public Object createModelParameter(OrientedRectangle _orientedRectangle, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1)
  {
    return GraphBase.wrap(_delegee.createModelParameter((LabelGeometry)GraphBase.unwrap(_orientedRectangle, LabelGeometry.class), (NodeEdges)GraphBase.unwrap(_edgeLayout, NodeEdges.class), (Shape)GraphBase.unwrap(_nodeLayout, Shape.class), (Shape)GraphBase.unwrap(_nodeLayout1, Shape.class)), java.lang.Object.class);
  }

  /**
   * The four doubles and the byte pass straight through; only the returned vector is wrapped, as a
   * YVector.
   */
  public YVector getOffsetVec(double _v, double _v1, double _v2, double _v3, byte _b)
  {
    return (YVector)GraphBase.wrap(_delegee.getOffsetVec(_v, _v1, _v2, _v3, _b), YVector.class);
  }

  /**
   * A getter-only view of a SliderParameter; every getter forwards to it, and only getOffsetVector
   * needs wrapping.
   */
  public static class ModelParameterImpl extends GraphBase implements SliderEdgeLabelModel.ModelParameter
  {
    private final SliderParameter _delegee;

    public ModelParameterImpl(final SliderParameter delegee)
    {
      super(delegee);
      _delegee = delegee;
    }


    public int getSegmentNumber()
    {
      return _delegee.getSegmentNumber();
    }

    public double getRatio()
    {
      return _delegee.getRatio();
    }

    public YVector getOffsetVector()
    {
      // The delegate's vector is wrapped and cast to YVector before it is returned.
      return (YVector)GraphBase.wrap(_delegee.getOffsetVector(), YVector.class);
    }

    public byte getLabelPosition()
    {
      return _delegee.getLabelPosition();
    }

    /**
     * A separate delegate call from getRatio; it returns getAbsRatio's value unchanged.
     */
    public double getAbsRatio()
    {
      return _delegee.getAbsRatio();
    }
  }
}
