package app.diagram.layout;

import app.util.Filter;

/**
 * Accepts realizers contained in the graph; every argument must be a PositionedNode or the cast
 * fails.
 */
class GraphFilter implements Filter {
    private final Graph2 graph;

    GraphFilter(Graph2 graph) {
        this.graph = graph;
    }

    public boolean accepts(Object realizer) {
        return graph.contains((PositionedNode) realizer);
    }

}
