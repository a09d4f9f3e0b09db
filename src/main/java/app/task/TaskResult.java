package app.task;

import layout.Graph2;

/**
 * What a background layout produced: the laid-out copy of the graph.
 */
public final class TaskResult {
    private final Graph2 graph;

    public TaskResult(Graph2 graph) {
        // Holds the graph as passed, so later changes to it show through getGraph.
        this.graph = graph;
    }

    public Graph2 getGraph() {
        return graph;
    }
}
