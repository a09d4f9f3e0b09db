package graph.edit;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.Map;

/**
 * Creates the graph, nodes and edges of a copy, and carries the graph data over.
 */
public interface Tag {
    /**
     * Copies the data of the graph otherGraph to graph.
     */
    void initGraph(Attributes graph, Attributes otherGraph);

    /**
     * Same as initGraph, given the maps from the original nodes to their copies and from the
     * original edges to theirs.
     */
    void initGraphWithMaps(Attributes graph, Attributes otherGraph, Map map, Map otherMap);

    /**
     * Creates a node in graph for the given original node.
     */
    Node2 createNode(Attributes graph, Node2 original);

    /**
     * Creates an edge in graph between source and target for the given original edge.
     */
    Edge2 createEdge(Attributes graph, Node2 source, Node2 target, Edge2 original);

    /**
     * Creates the graph of a copy; DefaultFactory returns a new, empty Attributes.
     */
    Attributes newGraph();
}
