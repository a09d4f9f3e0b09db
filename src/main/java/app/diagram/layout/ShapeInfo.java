package app.diagram.layout;

/**
 * Sets up a {@link GenericEdgeRealizer} when a context is installed on it, before it is refreshed.
 */
public interface ShapeInfo {
    /**
     * Runs before the refresh, so settings made here show in it.
     */
    void configure(GenericEdgeRealizer realizer);
}
