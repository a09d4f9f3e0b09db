package app.util;

import java.util.Collections;
import java.util.List;

/**
 * Sorts lists in place.
 */
public final class Sorting {
    private Sorting() {
    }

    /** Sorts the list by the comparator, or by the natural order when it is null; stable. */
    public static void sort(List list, java.util.Comparator comparator) {
        // The list must support set; an unmodifiable list throws UnsupportedOperationException.
        Collections.sort(list, comparator);
    }
}
