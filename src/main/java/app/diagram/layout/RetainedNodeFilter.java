package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeSet;

/**
 * Base for operations that carry a set of edges; the set starts empty or holding one edge.
 */
abstract class RetainedNodeFilter extends GraphOperation {
    final EdgeSet retained;

    RetainedNodeFilter(Attributes anchor) {
        super(anchor);
        this.retained = new EdgeSet();
    }

    RetainedNodeFilter(Attributes anchor, Edge2 edge) {
        super(anchor);
        this.retained = new EdgeSet(edge);
    }

    void addRetained(Edge2 edge) {
        this.retained.add(edge);
    }
}
