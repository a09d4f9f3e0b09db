package graph.edit;

import java.util.Collection;

/**
 * Cursor over a snapshot of a collection, taken when the cursor is made.
 */
class Segment {
    private final Object[] values;
    private int position;

    Segment(Collection collection) {
        // toArray copies, so later changes to the collection are not seen; position starts at 0,
        // the first value.
        this.values = collection.toArray();
    }

    public boolean hasCurrent() {
        return position >= 0 && position < values.length;
    }

    public void next() {
        position++;
    }

    public void prev() {
        position--;
    }

    public void first() {
        position = 0;
    }

    public void last() {
        position = values.length - 1;
    }

    public Object getValue() {
        // Past either end this throws ArrayIndexOutOfBoundsException; check hasCurrent first.
        return values[position];
    }

    /**
     * Returns the number of values, as other cursors do.
     */
    public int index() {
        return values.length;
    }

    /**
     * Wraps to the first value past the end.
     */
    public void moveNext() {
        next();
        if (!hasCurrent()) {
            first();
        }
    }

    public void movePrev() {
        prev();
        if (!hasCurrent()) {
            // On an empty snapshot last sets -1, so hasCurrent stays false after either wrap.
            last();
        }
    }
}
