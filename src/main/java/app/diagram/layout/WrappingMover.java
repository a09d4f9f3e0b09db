/*
 * Forwards both mutation calls to a wrapped GraphMutation; next returns whatever the delegate
 * returns, so the wrapper itself does not continue into later steps.
 */
package app.diagram.layout;

import app.reflect.Attributes;

final class WrappingMover extends GraphOperation {
    private final GraphMutation delegate;

    WrappingMover(Attributes anchor, GraphMutation delegate) {
        super(anchor);
        this.delegate = delegate;
    }

    public GraphMutation next(Attributes graph) {
        return this.delegate.next(graph);
    }

    public void apply(Attributes graph) {
        this.delegate.apply(graph);
    }
}
