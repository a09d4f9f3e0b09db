package app.reflect;

/**
 * Makes the empty graphs a hierarchy manager takes as the inner graphs of new folders.
 */
public interface GraphFactory {
    Attributes createGraph();
}
