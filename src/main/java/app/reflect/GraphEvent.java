package app.reflect;

/**
 * A change of a graph, sent to its GraphListener2s: what happened (the type), to which node or
 * edge (the entity), and in which graph.
 */
public class GraphEvent {
    /**
     * These are the codes getType returns. Each event carries exactly one.
     */
    public static final int NODE_CREATED = 0;
    public static final int EDGE_CREATED = 1;
    /** Sent while the node is still in the graph, before its edges are removed. */
    public static final int NODE_REMOVING = 2;
    public static final int NODE_REMOVED = 3;
    /** The graph is closed (disposed); the entity is the graph. */
    public static final int GRAPH_CLOSED = 4;
    public static final int EDGE_REMOVED = 5;
    public static final int NODE_REINSERTED = 6;
    public static final int EDGE_REINSERTED = 7;

    /**
     * The entity is the node or edge the type names, or the graph itself for GRAPH_CLOSED.
     */
    private final Attributes graph;
    private final int type;
    private final Object entity;

    public GraphEvent(Attributes graph, int type, Object entity) {
        this.graph = graph;
        this.type = type;
        this.entity = entity;
    }

    public int getType() {
        return type;
    }

    public Object getEntity() {
        return entity;
    }

    public Attributes getGraph() {
        return graph;
    }

    /**
     * Shows the type as its number.
     */
    public String toString() {
        return "GraphEvent " + type + " " + entity;
    }
}
