/*
 * Base for graph mutations that remember the anchor graph they were built against;
 * differsFromAnchor compares by identity, not by contents.
 */
package app.diagram.layout;

import app.reflect.Attributes;

abstract class GraphOperation implements GraphMutation {
    final Attributes anchor;

    GraphOperation(Attributes anchor) {
        this.anchor = anchor;
    }

    public boolean differsFromAnchor(Attributes other) {
        return other != anchor;
    }
}
