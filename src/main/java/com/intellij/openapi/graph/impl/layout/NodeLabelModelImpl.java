package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLayout;

import g.E.gW;
import g.E.nK;
import g.E.nl;
import app.geom.Size;
import app.geom.LabelGeometry;

/**
 * Adapter that exposes a delegee node label model. Each argument is unwrapped to its delegee type
 * and each result is wrapped back.
 */
public class NodeLabelModelImpl extends GraphBase implements NodeLabelModel {
    private final gW _delegee;

    public NodeLabelModelImpl(final gW delegee) {
        super(delegee);
        _delegee = delegee;
    }

    public Object getDefaultParameter() {
        return GraphBase.wrap(_delegee.g_4(), Object.class);
    }

    /**
     * The label size, the node layout and the model parameter are all unwrapped before the call.
     * The resulting box comes back wrapped as an OrientedRectangle.
     */
    public OrientedRectangle getLabelPlacement(final YDimension _yDimension, final NodeLayout _nodeLayout, final Object _o) {
        return (OrientedRectangle) GraphBase.wrap(_delegee.g((Size) GraphBase.unwrap(_yDimension, Size.class), (nK) GraphBase.unwrap(_nodeLayout, nK.class), GraphBase.unwrap(_o, Object.class)), OrientedRectangle.class);
    }

    /**
     * The returned list is wrapped as a YList, so its elements arrive in whatever form the delegee
     * produced them.
     */
    public YList getLabelCandidates(final NodeLabelLayout _nodeLabelLayout, final NodeLayout _nodeLayout) {
        return (YList) GraphBase.wrap(_delegee.g((nl) GraphBase.unwrap(_nodeLabelLayout, nl.class), (nK) GraphBase.unwrap(_nodeLayout, nK.class)), YList.class);
    }

    /**
     * This is the inverse of getLabelPlacement. It turns a box placed near the node into a
     * parameter for this model.
     */
    public Object createModelParameter(final OrientedRectangle _orientedRectangle, final NodeLayout _nodeLayout) {
        return GraphBase.wrap(_delegee.g((LabelGeometry) GraphBase.unwrap(_orientedRectangle, LabelGeometry.class), (nK) GraphBase.unwrap(_nodeLayout, nK.class)), Object.class);
    }
}
