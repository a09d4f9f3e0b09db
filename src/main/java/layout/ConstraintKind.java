package layout;

/**
 * Data keys of the constraints on edges and of the label layouts of nodes and edges.
 */
public final class ConstraintKind
{
    /**
     * Holds keys only; no instances.
     */
    private ConstraintKind()
    {
    }

    /** Key of the port candidates of the edges. */
    public static final Object CANDIDATES_KEY = "layout.ConstraintKind.PORT_CANDIDATES";

    /** Key of the port constraints of the edges. */
    public static final Object CONSTRAINTS_KEY = "layout.ConstraintKind.PORT_CONSTRAINTS";

    /** Key of the labels of the nodes: a {@link Hint} array per node. */
    public static final Object NODE_LABELS = "layout.ConstraintKind.NODE_LABELS";

    /**
     * Same key object as NODE_LABELS; data stored under either is read under the other.
     */
    public static final Object HINTS = NODE_LABELS;

    /** Key of the labels of the edges: a {@link Hint} array per edge. */
    public static final Object EDGE_LABELS = "layout.ConstraintKind.EDGE_LABELS";

    /**
     * Same key object as EDGE_LABELS, as is HINTS_KEY below.
     */
    public static final Object EDGE_HINTS = EDGE_LABELS;

    public static final Object HINTS_KEY = EDGE_LABELS;

    /** Key of the edge that each edge label ({@link EdgeValues}) belongs to, read by Graph2.edgeOf. */
    public static final Object LABEL_EDGES = "layout.ConstraintKind.LABEL_EDGES";

    /** The constraint that StemLinker sets on the graph before it links the stems of the edges. */
    public static final Object STEMS = "layout.ConstraintKind.STEMS";
}
