/*
 * Adapts a RotatedSliderLabelModel to the RotatedSliderEdgeLabelModel interface by forwarding each
 * call to the one delegate held in _delegee. Scalar settings such as mode, distance, angle and the
 * rotation and flipping flags pass through unchanged, so reads and writes act on the delegate's
 * own state. Methods that deal in geometry or layout objects first unwrap each interface argument
 * to the delegate's type through GraphBase.unwrap. They then call the delegate, wrap its result
 * through GraphBase.wrap and cast it back to the interface type.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.layout.RotatedSliderEdgeLabelModel;

import layout.EdgeValues;
import layout.NodeEdges;
import layout.RotatedSliderLabelModel;
import layout.Shape;
import app.geom.Size;
import app.geom.LabelGeometry;

public class RotatedSliderEdgeLabelModelImpl extends GraphBase implements RotatedSliderEdgeLabelModel
{
  /**
   * The same object given to the GraphBase constructor, kept with its concrete type so the
   * forwarding calls need no cast.
   */
  private final RotatedSliderLabelModel _delegee;

  public RotatedSliderEdgeLabelModelImpl(final RotatedSliderLabelModel delegee)
  {
    super(delegee);
    _delegee = delegee;
  }


  public byte getMode()
  {
    return _delegee.getMode();
  }

  public boolean isDistanceRelativeToEdge()
  {
    return _delegee.isDistanceRelativeToEdge();
  }

  public void setDistanceRelativeToEdge(boolean _b)
  {
    _delegee.setDistanceRelativeToEdge(_b);
  }

  public double getDistance()
  {
    return _delegee.getDistance();
  }

  public void setDistance(double _v)
  {
    _delegee.setDistance(_v);
  }

  public boolean isAutoRotationEnabled()
  {
    return _delegee.isAutoRotationEnabled();
  }

  public void setAutoRotationEnabled(boolean _b)
  {
    _delegee.setAutoRotationEnabled(_b);
  }

  public boolean isAutoFlippingEnabled()
  {
    return _delegee.isAutoFlippingEnabled();
  }

  public void setAutoFlippingEnabled(boolean _b)
  {
    _delegee.setAutoFlippingEnabled(_b);
  }

  public double getAngle()
  {
    return _delegee.getAngle();
  }

  public void setAngle(double _v)
  {
    _delegee.setAngle(_v);
  }

  /**
   * The delegate's default parameter comes back through GraphBase.wrap as a plain Object.
   */
  public Object getDefaultParameter()
  {
    return GraphBase.wrap(_delegee.getDefaultParameter(), java.lang.Object.class);
  }

  /**
   * Arguments map in order: label size to Size, edge layout to NodeEdges, both node layouts to
   * Shape and the parameter to Object; the delegate's result is wrapped and cast to
   * OrientedRectangle.
   */
  public OrientedRectangle getLabelPlacement(YDimension _yDimension, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1, Object _o)
  {
    return (OrientedRectangle)GraphBase.wrap(_delegee.getLabelPlacement((Size)GraphBase.unwrap(_yDimension, Size.class), (NodeEdges)GraphBase.unwrap(_edgeLayout, NodeEdges.class), (Shape)GraphBase.unwrap(_nodeLayout, Shape.class), (Shape)GraphBase.unwrap(_nodeLayout1, Shape.class), GraphBase.unwrap(_o, java.lang.Object.class)), OrientedRectangle.class);
  }

  /**
   * Same mapping as getLabelPlacement, except that the label layout unwraps to EdgeValues; the
   * candidates come back wrapped as a YList.
   */
  public YList getLabelCandidates(EdgeLabelLayout _edgeLabelLayout, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1)
  {
    return (YList)GraphBase.wrap(_delegee.getLabelCandidates((EdgeValues)GraphBase.unwrap(_edgeLabelLayout, EdgeValues.class), (NodeEdges)GraphBase.unwrap(_edgeLayout, NodeEdges.class), (Shape)GraphBase.unwrap(_nodeLayout, Shape.class), (Shape)GraphBase.unwrap(_nodeLayout1, Shape.class)), YList.class);
  }

  /**
   * Reverse direction of getLabelPlacement: the rectangle unwraps to LabelGeometry and the
   * delegate's parameter is returned wrapped as an Object.
   */
  public Object createModelParameter(OrientedRectangle _orientedRectangle, EdgeLayout _edgeLayout, NodeLayout _nodeLayout, NodeLayout _nodeLayout1)
  {
    return GraphBase.wrap(_delegee.createModelParameter((LabelGeometry)GraphBase.unwrap(_orientedRectangle, LabelGeometry.class), (NodeEdges)GraphBase.unwrap(_edgeLayout, NodeEdges.class), (Shape)GraphBase.unwrap(_nodeLayout, Shape.class), (Shape)GraphBase.unwrap(_nodeLayout1, Shape.class)), java.lang.Object.class);
  }
}
