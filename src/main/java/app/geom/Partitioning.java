package app.geom;

/**
 * How the border of a node is divided among the edges that reach it.
 */
public class Partitioning {
    /**
     * Returns the value as a partitioning, or null when it is none.
     */
    public static Partitioning of(Object value) {
        // instanceof is false for null, so null gives null; subclasses come back as themselves.
        return value instanceof Partitioning ? (Partitioning) value : null;
    }
}
