package app.diagram.layout;

import graph.edit.NodeFilter;

/**
 * Accepts realizers contained in the graph; every argument must be a Bend or the cast
 * fails.
 */
class GraphFilter implements NodeFilter {
    private final Graph2D graph;

    GraphFilter(Graph2D graph) {
        this.graph = graph;
    }

    public boolean accepts(Object realizer) {
        return graph.contains((Bend) realizer);
    }

}
