package app.graph.hierarchy;

/**
 * Marker type that selects the package constructor of {@link TreeModelEventDispatcher}.
 */
final class TreeModelAccess {
    /**
     * No instances are made; the type serves only in a constructor signature.
     */
    private TreeModelAccess() {
    }
}
