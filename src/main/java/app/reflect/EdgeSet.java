package app.reflect;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Doubly linked list of ListEntry cells, the base of the node list (EdgeList) and the edge list
 * (EdgeChain). It is also a java.util.Collection. A removed cell keeps its own links, so a walk
 * that removes the cell it stands on can still step on.
 */
public class EdgeSet extends AbstractCollection {
    /**
     * Always 0; read by code that leaves a loop only while it is 0.
     */
    static final int probe = 0;

    ListEntry first;
    ListEntry last;
    int size;
    /**
     * Counts structural changes, so that an iterator can tell a change it did not make.
     */
    int modCount;

    public EdgeSet() {
    }

    /**
     * Takes the values from the cursor's current position to its end.
     */
    public EdgeSet(Cursor cursor) {
        for (; cursor.hasCurrent(); cursor.next()) {
            add(cursor.getValue());
        }
    }

    /**
     * Takes the values for which the filter reads true.
     */
    public EdgeSet(Cursor cursor, AttributeMap filter) {
        for (; cursor.hasCurrent(); cursor.next()) {
            if (filter.getBool(cursor.getValue())) {
                add(cursor.getValue());
            }
        }
    }

    public EdgeSet(Iterator it) {
        while (it.hasNext()) {
            add(it.next());
        }
    }

    public EdgeSet(Collection values) {
        this(values.iterator());
    }

    /**
     * A list of the one value.
     */
    public EdgeSet(Object value) {
        add(value);
    }

    public boolean add(Object value) {
        append(value);
        return true;
    }

    public ListEntry append(Object value) {
        ListEntry entry = new ListEntry(value);
        entry.prev = last;
        if (last == null) {
            first = entry;
        } else {
            last.next = entry;
        }
        last = entry;
        size++;
        modCount++;
        return entry;
    }

    /**
     * Appends the values from the cursor's current position to its end.
     */
    public void appendAll(Cursor cursor) {
        for (; cursor.hasCurrent(); cursor.next()) {
            append(cursor.getValue());
        }
    }

    public ListEntry addFirst(Object value) {
        ListEntry entry = new ListEntry(value);
        entry.next = first;
        if (first == null) {
            last = entry;
        } else {
            first.prev = entry;
        }
        first = entry;
        size++;
        modCount++;
        return entry;
    }

    /**
     * Inserts the value so that it stands at the given position; at size() it is appended.
     */
    public void add(int index, Object value) {
        if (index == size) {
            append(value);
        } else {
            insertBefore(value, entryAt(index));
        }
    }

    /**
     * Inserts the value in a new cell before the given cell of this list and returns the new cell.
     */
    public ListEntry insertBefore(Object value, ListEntry entry) {
        if (entry.prev == null) {
            return addFirst(value);
        }
        return insertAfter(value, entry.prev);
    }

    /**
     * Inserts the value in a new cell after the given cell of this list and returns the new cell.
     */
    public ListEntry insertAfter(Object value, ListEntry entry) {
        if (entry.next == null) {
            return append(value);
        }
        ListEntry cell = new ListEntry(value);
        cell.prev = entry;
        cell.next = entry.next;
        entry.next.prev = cell;
        entry.next = cell;
        size++;
        modCount++;
        return cell;
    }

    /**
     * Adds at the end, so that popValue takes the value pushed last.
     */
    public void push(Object value) {
        append(value);
    }

    /**
     * Removes the last value and returns it.
     */
    public Object popValue() {
        return removeEdge(last);
    }

    public ListEntry first() {
        return first;
    }

    public ListEntry last() {
        return last;
    }

    public ListEntry head() {
        return first;
    }

    public ListEntry headEntry() {
        return first;
    }

    public Object firstValue() {
        return first.value;
    }

    public Object lastValue() {
        return last.value;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public Object get(int index) {
        return entryAt(index).value;
    }

    private ListEntry entryAt(int index) {
        ListEntry entry = first;
        for (int i = 0; i < index; i++) {
            entry = entry.next;
        }
        return entry;
    }

    /**
     * Returns the position of the first cell that holds the value, or -1.
     */
    public int indexOf(Object value) {
        int i = 0;
        for (ListEntry entry = first; entry != null; entry = entry.next, i++) {
            if (value == null ? entry.value == null : value.equals(entry.value)) {
                return i;
            }
        }
        return -1;
    }

    private ListEntry findEntry(Object value) {
        for (ListEntry entry = first; entry != null; entry = entry.next) {
            if (value == null ? entry.value == null : value.equals(entry.value)) {
                return entry;
            }
        }
        return null;
    }

    public boolean contains(Object value) {
        return findEntry(value) != null;
    }

    public boolean remove(Object value) {
        ListEntry entry = findEntry(value);
        if (entry == null) {
            return false;
        }
        removeEdge(entry);
        return true;
    }

    public Object removeEntry(ListEntry entry) {
        return removeEdge(entry);
    }

    /**
     * Unlinks the cell and returns its value. The cell keeps its own links.
     */
    public Object removeEdge(ListEntry entry) {
        if (entry.prev == null) {
            first = entry.next;
        } else {
            entry.prev.next = entry.next;
        }
        if (entry.next == null) {
            last = entry.prev;
        } else {
            entry.next.prev = entry.prev;
        }
        size--;
        modCount++;
        return entry.value;
    }

    /**
     * Removes the cell that the cursor, one of this list's, stands on.
     */
    public Object removeAt(Cursor cursor) {
        return removeEdge(((ListCursor) cursor).current);
    }

    public void clear() {
        first = null;
        last = null;
        size = 0;
        modCount++;
    }

    public Iterator iterator() {
        return new NodeIterator(this, first);
    }

    public Cursor cursor() {
        return new ListCursor(this);
    }

    /**
     * Sorts by relinking the cells, so that each value stays in its own cell.
     */
    public void sort(Comparator comparator) {
        if (size < 2) {
            return;
        }
        ListEntry[] entries = new ListEntry[size];
        int i = 0;
        for (ListEntry entry = first; entry != null; entry = entry.next) {
            entries[i++] = entry;
        }
        java.util.Arrays.sort(entries, (a, b) -> comparator.compare(a.value, b.value));
        relink(entries);
    }

    public void reverse() {
        ListEntry[] entries = new ListEntry[size];
        int i = size;
        for (ListEntry entry = first; entry != null; entry = entry.next) {
            entries[--i] = entry;
        }
        relink(entries);
    }

    private void relink(ListEntry[] entries) {
        ListEntry prev = null;
        for (ListEntry entry : entries) {
            entry.prev = prev;
            if (prev == null) {
                first = entry;
            } else {
                prev.next = entry;
            }
            prev = entry;
        }
        if (prev != null) {
            prev.next = null;
        }
        last = prev;
        modCount++;
    }
}
