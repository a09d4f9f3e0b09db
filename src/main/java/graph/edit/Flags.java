package graph.edit;

/**
 * Holds the flag that loops of this package read before going on; it is always 0.
 */
final class Flags {
    /**
     * A compile-time constant, so it is inlined into the reading classes; changing it needs them
     * rebuilt.
     */
    static final int flag = 0;

    private Flags() {
    }
}
