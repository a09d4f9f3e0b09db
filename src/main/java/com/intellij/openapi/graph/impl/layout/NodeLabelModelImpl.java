/*
 * Presents a NodeLabelPlacement as the public NodeLabelModel. Each public argument is unwrapped to
 * its layout type (YDimension to Size, NodeLayout to Shape, OrientedRectangle to LabelGeometry,
 * NodeLabelLayout to NodeLabelBox), the placement does the work, and the result is wrapped back.
 * getLabelPlacement goes from a parameter and node shape to a rectangle, and createModelParameter
 * goes from a rectangle and node shape to a parameter.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLayout;

import layout.NodeLabelBox;
import layout.NodeLabelPlacement;
import layout.Shape;
import app.geom.Size;
import app.geom.LabelGeometry;

public class NodeLabelModelImpl extends GraphBase implements NodeLabelModel {
    private final NodeLabelPlacement _delegee;

    public NodeLabelModelImpl(final NodeLabelPlacement delegee) {
        super(delegee);
        _delegee = delegee;
    }

    /**
     * Typed as plain Object, the same type getLabelPlacement accepts as its third argument.
     */
    public Object getDefaultParameter() {
        return GraphBase.wrap(_delegee.getDefaultParameter(), Object.class);
    }

    public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final NodeLayout _nodeLayout, final Object _o) {
        return (OrientedRectangle) GraphBase.wrap(_delegee.getLabelPlacement((Size) GraphBase.unwrap(_yDimension, Size.class), (Shape) GraphBase.unwrap(_nodeLayout, Shape.class), GraphBase.unwrap(_o, Object.class)), OrientedRectangle.class);
    }

    public YList getLabelCandidates(final NodeLabelLayout _nodeLabelLayout, final NodeLayout _nodeLayout) {
        // The label layout is unwrapped to NodeLabelBox and the node layout to Shape, and the
        // candidates come back as one wrapped YList.
        return (YList) GraphBase.wrap(_delegee.getLabelCandidates((NodeLabelBox) GraphBase.unwrap(_nodeLabelLayout, NodeLabelBox.class), (Shape) GraphBase.unwrap(_nodeLayout, Shape.class)), YList.class);
    }

    public Object createModelParameter(final OrientedRectangle _orientedRectangle, final NodeLayout _nodeLayout) {
        // The returned Object has the type that getLabelPlacement takes as its parameter argument.
        return GraphBase.wrap(_delegee.createModelParameter((LabelGeometry) GraphBase.unwrap(_orientedRectangle, LabelGeometry.class), (Shape) GraphBase.unwrap(_nodeLayout, Shape.class)), Object.class);
    }
}
