/*
 * Fail-fast iterator over an EdgeSet's linked entries. It records the set's modCount when created,
 * and hasNext, next and remove throw ConcurrentModificationException once that count differs. next
 * returns the cursor entry's value and steps to its successor.
 */
package app.reflect;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

final class NodeIterator implements Iterator {
    private final EdgeSet owner;

    private ListEntry cursor;
    private int expectedVersion;
  
    NodeIterator(EdgeSet owner, ListEntry first) {
        this.cursor = first;
        this.owner = owner;
        expectedVersion = owner.modCount;
    }

    private final void checkVersion() {
        if (expectedVersion!=owner.modCount) {
            throw new ConcurrentModificationException();
        }
    }

    public final boolean hasNext() {
        checkVersion();
        return cursor!=null; 
    }
  
    public final void remove() {
        checkVersion();
        // remove deletes the entry last returned by next: the one before the cursor, or the set's
        // last entry once the cursor has run off the end. Before any next, and on an empty set,
        // there is no such entry, so it throws IllegalStateException.
        if (cursor==null) {
            if (owner.last!=null) {
                owner.removeEdge(owner.last);
                expectedVersion=owner.modCount;
                return;
            } 
    
            throw new IllegalStateException();
        }
        if (cursor.prev!=null) {
            owner.removeEdge(cursor.prev);
            expectedVersion=owner.modCount;
            return;
        } 

        throw new IllegalStateException();
    }

    public final Object next() {
        checkVersion();

        if (cursor!=null) {
            Object o=cursor.getValue();
            cursor=cursor.getNext();
            return o;
        }

        throw new NoSuchElementException();
    }
}
