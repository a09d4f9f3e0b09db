package layout;

/**
 * A layout algorithm, or a stage of one, that works on a layout graph.
 */
public interface Layouter2
{
    /**
     * Default data key for the edges a layouter is to work on: a map that reads true for them.
     */
    Object DEFAULT_KEY = "layout.Layouter2.SELECTED_EDGES";

    /**
     * Default data key for the nodes a layouter is to work on: a map that reads true for them.
     */
    Object DEFAULT_VALUE = "layout.Layouter2.SELECTED_NODES";

    /**
     * Returns whether this layouter can lay out the given graph.
     */
    boolean canLayout(Graph2 graph);

    /**
     * Lays out the given graph, changing its node shapes and edge paths.
     */
    void doLayout(Graph2 graph);
}
