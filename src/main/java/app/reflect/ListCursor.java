/*
 * Cursor over an EdgeSet's linked entries that starts on the first entry. getValue reads the
 * current entry's value, and index returns the set's size.
 */
package app.reflect;

public class ListCursor implements Cursor {
    protected ListCursor(EdgeSet owner) {
        this.owner = owner;
        first();
    }

    public boolean hasCurrent() { return current != null; }
    public void next() { current = current.next; }
    public void prev() { current = current.prev; }

    public void first() { current = owner.first; }
    public void last()  { current = owner.last; }

    public int index() { return owner.size; }

    public Object getValue() { return current.value; }

    ListEntry current;
    private final EdgeSet owner;
}
