/*
 * Gives the public NodeLayout interface over a layout Shape. Every getter and setter passes plain
 * doubles straight through with no wrapping, so changes made here are made on the shape itself.
 */
package com.intellij.openapi.graph.impl.layout;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.NodeLayout;

import layout.Shape;

public class NodeLayoutImpl extends GraphBase implements NodeLayout {
    private final Shape _delegee;

    public NodeLayoutImpl(final Shape delegee) {
        super(delegee);
        _delegee = delegee;
    }

    @Override
    public double getX() {
        return _delegee.getX();
    }

    @Override
    public double getY() {
        return _delegee.getY();
    }

    public double getWidth() {
        return _delegee.getWidth();
    }

    public double getHeight() {
        return _delegee.getHeight();
    }

    @Override
    public void setLocation(final double _v, final double _v1) {
        // The two values go to the shape in the order given, with nothing swapped or checked here.
        _delegee.setLocation(_v, _v1);
    }

    public void setSize(final double _v, final double _v1) {
        // Same for size: both doubles pass through unchanged, with no range check at this level.
        _delegee.setSize(_v, _v1);
    }
}
