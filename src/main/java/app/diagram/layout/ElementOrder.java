package app.diagram.layout;

import java.util.Iterator;

/**
 * The order in which the elements of a graph are painted (forward, bottom first) and hit-tested
 * (backward, top first). The elements are Node2, Edge2, Bend, NodeLabel and EdgeLabel objects of
 * the kinds asked for.
 */
public interface ElementOrder {
    /**
     * Each kind is one bit, so kinds are or-ed together, e.g. NODES | BENDS = 5; ALL, being -1,
     * has every bit set.
     */
    int NODES = 1;
    int EDGES = 2;
    int BENDS = 4;
    int PORTS = 8;
    int NODE_LABELS = 16;
    int EDGE_LABELS = 32;
    int ALL = -1;

    Iterator forward(Graph2D graph, int types);

    Iterator backward(Graph2D graph, int types);

    /** The hit-test order: backward, the topmost element first. */
    default Iterator iterator(Graph2D graph, int types) {
        return backward(graph, types);
    }
}
