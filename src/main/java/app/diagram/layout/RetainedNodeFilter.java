/*
 * Base for graph operations that carry a bag of edges from the anchor graph. The bag starts empty
 * or with one given edge, and addRetained appends more.
 */
package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeBag;

abstract class RetainedNodeFilter extends GraphOperation {
    final EdgeBag retained;

    RetainedNodeFilter(Attributes anchor) {
        super(anchor);
        this.retained = new EdgeBag();
    }

    RetainedNodeFilter(Attributes anchor, Edge2 edge) {
        super(anchor);
        this.retained = new EdgeBag();
        this.retained.add(edge);
    }

    void addRetained(Edge2 edge) {
        this.retained.add(edge);
    }
}
