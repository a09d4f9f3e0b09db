package app.diagram.layout;

/**
 * Which elements a graph of a {@link GraphEditor} takes: acceptInsertion is asked before a copy of
 * an element is put in, acceptRetention whether a copy already there stays.
 */
public interface InsertionFilter {
    /**
     * False keeps the copy of the element out of the graph.
     */
    boolean acceptInsertion(Object element);

    /**
     * False drops a copy the graph already holds.
     */
    boolean acceptRetention(Object element);
}
