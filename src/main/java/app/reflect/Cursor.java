/*
 * Bidirectional cursor: position it with first or last, move it with next or prev, and read
 * getValue while hasCurrent holds. The default methods are aliases for these.
 */
package app.reflect;

public interface Cursor {
    boolean hasCurrent();
    void next();
    void prev();
    void first();
    void last();
    Object getValue();
    int index();

    // The names other callers use for the methods above.

    default boolean ok() {
        return hasCurrent();
    }

    default boolean valid() {
        return hasCurrent();
    }

    /**
     * True while the cursor is on an element, not whether another element follows it.
     */
    default boolean hasNext() {
        return hasCurrent();
    }

    default void advance() {
        next();
    }

    default void step() {
        next();
    }

    default void toFirst() {
        first();
    }

    default void toLast() {
        last();
    }

    default Object current() {
        return getValue();
    }

    default int size() {
        return index();
    }
}
