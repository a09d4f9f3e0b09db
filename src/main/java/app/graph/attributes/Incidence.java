package app.graph.attributes;

import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;

/**
 * A group of edges of a Graph.
 */
public class Incidence {
    private final EdgeChain edges;

    /**
     * Package-private, so only this package builds incidences.
     */
    Incidence(EdgeChain edges) {
        this.edges = edges;
    }

    /**
     * Each call asks the chain for a cursor; the incidence keeps no position itself.
     */
    public EdgeCursor2 edges() {
        return edges.cursor();
    }
}
