package app.reflect;

import java.util.Iterator;

/**
 * The base list under the name that EdgeList and the layout code use.
 */
public class EntryList extends EdgeSet {
    /**
     * Always 0; read by code that leaves a loop or a branch only while it is 0.
     */
    static final int guard = 0;

    public EntryList() {
    }

    /**
     * Takes the values from the cursor's current position to its end.
     */
    public EntryList(Cursor cursor) {
        super(cursor);
    }

    /**
     * Keeps only the values for which the filter reads true.
     */
    public EntryList(Cursor cursor, AttributeMap filter) {
        super(cursor, filter);
    }

    public EntryList(Iterator it) {
        super(it);
    }
}
