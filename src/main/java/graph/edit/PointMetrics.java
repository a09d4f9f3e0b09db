package graph.edit;

import app.reflect.NodeCursor2;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Adapts node cursors to java.util iterators.
 */
final class PointMetrics {
    private PointMetrics() {
    }

    /**
     * Iterates the nodes from the cursor's current position; remove is not supported.
     */
    static Iterator iteratorOf(final NodeCursor2 cursor) {
        return new Iterator() {
            public boolean hasNext() {
                return cursor.hasCurrent();
            }

            public Object next() {
                if (!cursor.hasCurrent()) {
                    throw new NoSuchElementException();
                }
                Object node = cursor.node();
                // The node is read before the cursor moves; the cursor is shared, so moving it
                // elsewhere also moves this iterator.
                cursor.next();
                return node;
            }
        };
    }
}
