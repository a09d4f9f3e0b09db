/*
 * Adapts a PlacedNodeLabel to the public node label layout interface, reusing LabelLayoutImplImpl
 * for the shared label behaviour. It adds only the label model getter and setter, which convert
 * between the public NodeLabelModel and the layout NodeLabelPlacement.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLabelModel;

import layout.NodeLabelPlacement;
import layout.PlacedNodeLabel;

public class NodeLabelLayoutImplImpl extends LabelLayoutImplImpl implements com.intellij.openapi.graph.layout.NodeLabelLayoutImpl {
    private final PlacedNodeLabel _delegee;

    public NodeLabelLayoutImplImpl( final PlacedNodeLabel delegee )
    {
        super(delegee);
      this._delegee = delegee;
    }

    public NodeLabelModel getLabelModel() {
        return (NodeLabelModel) GraphBase.wrap(this._delegee.getLabelModel(), NodeLabelModel.class);
    }

    public void setLabelModel(NodeLabelModel _nodeLabelModel) {
        // The unwrapped model is cast to NodeLabelPlacement, so a model that does not unwrap to
        // that type fails here with a ClassCastException.
        this._delegee.setLabelModel((NodeLabelPlacement) GraphBase.unwrap(_nodeLabelModel, NodeLabelPlacement.class));
    }
}
