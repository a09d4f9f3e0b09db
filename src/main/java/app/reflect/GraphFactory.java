package app.reflect;

/**
 * Makes the empty graphs a hierarchy manager takes as the inner graphs of new folders.
 */
public interface GraphFactory {
    /** A new empty graph; the descriptor is the graph the folder lies in. */
    Attributes newAttributes(Object descriptor);
}
