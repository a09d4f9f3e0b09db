package app.layout;

/**
 * A port candidate of an edge (the values of the candidate data key), read by its kind.
 */
public interface EdgeRef {
    /**
     * Callers branch on the kind to read the candidate.
     */
    RefKind kind();
}
