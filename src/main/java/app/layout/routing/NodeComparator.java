package app.layout.routing;

import app.reflect.Edge2;
import app.util.Comparisons;
import layout.Graph2;

import java.util.Comparator;

/**
 * The classic tree layouter's default child order: edges by the current x of their targets, so
 * children keep the left to right order they had.
 */
class NodeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        Edge2 e1 = (Edge2) o1;
        Edge2 e2 = (Edge2) o2;
        Graph2 graph = (Graph2) e1.getGraph();
        // Both targets are read through e1's graph; targets with equal x compare equal.
        return Comparisons.compare(graph.getX(e1.getTarget()), graph.getX(e2.getTarget()));
    }
}
