package app.reflect;

/**
 * Two-way position over a sequence. Values are read only while hasCurrent is true.
 */
public interface Cursor {
    boolean hasCurrent();
    void next();
    void prev();
    void first();
    void last();
    Object getValue();
    int index();
}
