package app.diagram.layout;

/**
 * Where a chart item's views are registered; it may also hand a handler that is installed on
 * each new view.
 */
interface GraphEnvironment {
    /**
     * Each view of the item is handed here; getViewHandler says what to install on it.
     */
    void register(Graph2DView view);

    /** The handler installed on each new view, or null for none. */
    default ViewHandler getViewHandler() {
        return null;
    }

    interface ViewHandler {
        void install(Graph2DView view);
    }
}
