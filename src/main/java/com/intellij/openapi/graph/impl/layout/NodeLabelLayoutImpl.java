package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;

import g.E.nl;

/**
 * Adapter that exposes a delegee label layout through the NodeLabelLayout API. Every call forwards
 * to the delegee, and results are wrapped into API types before they are returned.
 */
public class NodeLabelLayoutImpl extends GraphBase implements NodeLabelLayout {
    private final nl _delegee;

    public NodeLabelLayoutImpl(final nl delegee) {
        super(delegee);
        _delegee = delegee;
    }

    public YRectangle getBox() {
        return (YRectangle) GraphBase.wrap(_delegee.g_6(), YRectangle.class);
    }

    public OrientedRectangle getOrientedBox() {
        return (OrientedRectangle) GraphBase.wrap(_delegee.g_4(), OrientedRectangle.class);
    }

    public Object getModelParameter() {
        return GraphBase.wrap(_delegee.g_5(), Object.class);
    }

    /**
     * The parameter is unwrapped before it is stored, so later reads through getModelParameter
     * give back a wrapped form.
     */
    public void setModelParameter(final Object _o) {
        _delegee.g(GraphBase.unwrap(_o, Object.class));
    }

    public NodeLabelModel getLabelModel() {
        return (NodeLabelModel) GraphBase.wrap(_delegee.g_8(), NodeLabelModel.class);
    }
}
