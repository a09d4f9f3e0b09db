package app.util;

import java.util.Comparator;

/**
 * A sequence of values kept in the order of their comparator (natural order when none), which a
 * caller may also insert at a known cell.
 */
public class SortedSequence {
    private final Comparator comparator;
    private SequenceCell first;
    private SequenceCell last;
    private int size;

    public SortedSequence() {
        this(null);
    }

    public SortedSequence(Comparator comparator) {
        this.comparator = comparator;
    }

    private int compare(Object a, Object b) {
        // With no comparator, values must be Comparable, or this throws ClassCastException.
        return comparator != null ? comparator.compare(a, b) : ((Comparable) a).compareTo(b);
    }

    public int size() {
        return size;
    }

    public SequenceCell firstCell() {
        return first;
    }

    /** Adds the value after all values not greater than it. */
    public SequenceCell add(Object value) {
        // A value equal to others goes after them, so equal values keep insertion order: adding 2
        // to 1, 2, 3 gives 1, 2, 2, 3 with the new 2 third.
        SequenceCell c = find(value);
        if (c == null) {
            // No value is less than or equal to the new one, so it goes to the front.
            return insertBefore(first, value);
        }
        while (c.next != null && compare(c.next.value, value) <= 0) {
            c = c.next;
        }
        return insert(c, value);
    }

    /** The last cell whose value is not greater than the given one, or null if there is none. */
    public SequenceCell find(Object value) {
        SequenceCell found = null;
        // Linear scan that stops at the first greater value, so it relies on the cells being in
        // order.
        for (SequenceCell c = first; c != null && compare(c.value, value) <= 0; c = c.next) {
            found = c;
        }
        return found;
    }

    /** Inserts the value right after the cell (at the front when the cell is null). */
    public SequenceCell insert(SequenceCell after, Object value) {
        if (after == null) {
            return insertBefore(first, value);
        }
        SequenceCell c = new SequenceCell(value);
        c.previous = after;
        c.next = after.next;
        if (after.next != null) {
            after.next.previous = c;
        } else {
            // Inserting after the last cell makes the new cell last.
            last = c;
        }
        after.next = c;
        size++;
        return c;
    }

    private SequenceCell insertBefore(SequenceCell before, Object value) {
        SequenceCell c = new SequenceCell(value);
        // A null before appends at the end; on an empty sequence the new cell becomes both first
        // and last.
        c.next = before;
        if (before != null) {
            c.previous = before.previous;
            before.previous = c;
        } else {
            c.previous = last;
            last = c;
        }
        if (c.previous != null) {
            c.previous.next = c;
        } else {
            first = c;
        }
        size++;
        return c;
    }

    /** Removes the cells from one to another, both included. */
    public void removeRange(SequenceCell from, SequenceCell to) {
        // to must be from or come after it in this sequence; the count walks from from up to
        // to.next.
        SequenceCell before = from.previous;
        SequenceCell after = to.next;
        // Counts the removed cells to keep size right; costs time linear in the range.
        for (SequenceCell c = from; c != after; c = c.next) {
            size--;
        }
        // Removed cells keep their links, so a held removed cell still reaches its former
        // neighbours.
        if (before != null) {
            before.next = after;
        } else {
            first = after;
        }
        if (after != null) {
            after.previous = before;
        } else {
            last = before;
        }
    }
}
