/*
 * Reads Incidence values through a wrapped Cursor, which holds all position state: check hasNext,
 * read current, then advance.
 */
package app.graph.attributes;

import app.reflect.Cursor;

/**
 * Cursor over the incidences of a Graph.
 */
public class IncidenceList {
    private final Cursor cursor;

    IncidenceList(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * True while the cursor sits on an element, so current may be read now.
     */
    public boolean hasNext() {
        return cursor.hasCurrent();
    }

    public void advance() {
        cursor.next();
    }

    public Incidence current() {
        return (Incidence) cursor.getValue();
    }
}
