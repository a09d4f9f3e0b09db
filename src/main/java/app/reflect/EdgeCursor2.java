package app.reflect;

/**
 * Cursor that yields edges.
 */
public interface EdgeCursor2 extends Cursor {
    Edge2 edge();

    default Edge2 current() {
        return edge();
    }
}
