/*
 * Exposes a layout-side node label box through the public NodeLabelLayout interface by forwarding
 * each call to the wrapped NodeLabelBox. Values coming back (box, oriented box, model parameter,
 * label model) go through GraphBase.wrap and are cast to the public types. The one value going in
 * is passed through GraphBase.unwrap first, so callers never handle the layout classes directly.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;

import layout.NodeLabelBox;

public class NodeLabelLayoutImpl extends GraphBase implements NodeLabelLayout {
    /**
     * The same object handed to the GraphBase constructor, kept here with its concrete type so the
     * forwarding calls need no cast.
     */
    private final NodeLabelBox _delegee;

    public NodeLabelLayoutImpl(final NodeLabelBox delegee) {
        super(delegee);
        _delegee = delegee;
    }

    public YRectangle getBox() {
        return (YRectangle) GraphBase.wrap(_delegee.getBox(), YRectangle.class);
    }

    public OrientedRectangle getOrientedBox() {
        return (OrientedRectangle) GraphBase.wrap(_delegee.getOrientedBox(), OrientedRectangle.class);
    }

    /**
     * Wrapped only as Object, so the caller gets whatever GraphBase.wrap yields with no narrower
     * type promised.
     */
    public Object getModelParameter() {
        return GraphBase.wrap(_delegee.getModelParameter(), Object.class);
    }

    public void setModelParameter(final Object _o) {
        _delegee.setModelParameter(GraphBase.unwrap(_o, Object.class));
    }

    public NodeLabelModel getLabelModel() {
        return (NodeLabelModel) GraphBase.wrap(_delegee.getLabelModel(), NodeLabelModel.class);
    }
}
