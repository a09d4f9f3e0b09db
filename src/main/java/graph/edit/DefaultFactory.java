package graph.edit;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.Map;

/** The plain copy factory: new graphs, nodes and edges with no data carried over. */
public class DefaultFactory implements Tag {
    /**
     * Does nothing: no graph data is carried over, with or without the maps.
     */
    public void initGraph(Attributes graph, Attributes otherGraph) {
    }

    public void initGraphWithMaps(Attributes graph, Attributes otherGraph, Map map, Map otherMap) {
    }

    /**
     * The original is ignored, so the copy's nodes and edges carry nothing from it.
     */
    public Node2 createNode(Attributes graph, Node2 original) {
        return graph.createNode();
    }

    public Edge2 createEdge(Attributes graph, Node2 source, Node2 target, Edge2 original) {
        return graph.createEdge(source, target);
    }

    public Attributes newGraph() {
        return new Attributes();
    }
}
