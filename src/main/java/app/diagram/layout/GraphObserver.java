package app.diagram.layout;

/** Something that follows the graph shown in a view: told when the view's graph is replaced. */
interface GraphObserver {
    /**
     * Stops following the graph the view no longer shows.
     */
    void detachGraph(Graph2D graph);

    void attachGraph(Graph2D graph);

    void refresh();
}
