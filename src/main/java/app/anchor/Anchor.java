package app.anchor;

/**
 * A point that something is placed at; it may follow what it is taken from, so it is read each
 * time it is needed.
 */
public interface Anchor {
    /**
     * Callers read this anew each time; the point may move with its source.
     */
    double x();

    double y();
}
