package app.flow;

import graph.edit.DataMapFactory;
import app.reflect.Attributes;

/**
 * Tests on the flow of a graph's edges.
 */
public final class FlowCheck {
    private FlowCheck() {
    }

    /**
     * Returns whether the edges of the graph, self-loops aside, form a directed cycle.
     */
    public static boolean hasCycle(Attributes graph) {
        // A fresh flag map on each call; any marked edge means a cycle.
        return FlowMarker.mark(graph, DataMapFactory.newEdgeFlagMap()) > 0;
    }
}
