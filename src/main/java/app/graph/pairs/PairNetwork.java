package app.graph.pairs;

import app.reflect.AttributeMap;
import app.reflect.Attributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid of cells given as (vertex, label) pairs, laid over a graph: the vertices are its rows and
 * the labels its columns. A graph holds its network in the data provider under NETWORK_KEY, read
 * with the graph as key, and the Owner of each node under PAIRS_KEY.
 */
public class PairNetwork {
    public static final Object NETWORK_KEY = "PairNetwork.NETWORK_KEY";
    public static final Object PAIRS_KEY = "PairNetwork.PAIRS_KEY";

    private final List vertices = new ArrayList();

    /**
     * Returns the graph's network, or null when it has none.
     */
    public static PairNetwork of(Attributes graph) {
        AttributeMap provider = graph.getData(NETWORK_KEY);
        // The network is read with the graph itself as the key. A graph with no provider under
        // NETWORK_KEY gives null.
        return provider == null ? null : (PairNetwork) provider.get(graph);
    }

    /**
     * The vertices, in index order.
     */
    public List getVertices() {
        // This is a read-only view: callers cannot add or remove vertices, but they see later
        // changes.
        return Collections.unmodifiableList(vertices);
    }
}
