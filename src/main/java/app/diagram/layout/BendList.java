package app.diagram.layout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The bends of one edge, in order from the source to the target.
 */
public class BendList implements Iterable {
    private final ArrayList bends = new ArrayList();

    public int size() {
        return bends.size();
    }

    public boolean isEmpty() {
        return bends.isEmpty();
    }

    public Bend get(int index) {
        return (Bend) bends.get(index);
    }

    public Bend first() {
        return bends.isEmpty() ? null : get(0);
    }

    public Bend last() {
        return bends.isEmpty() ? null : get(bends.size() - 1);
    }

    public int indexOf(Bend bend) {
        return bends.indexOf(bend);
    }

    public void add(Bend bend) {
        bends.add(bend);
    }

    public void add(int index, Bend bend) {
        bends.add(index, bend);
    }

    public boolean remove(Bend bend) {
        return bends.remove(bend);
    }

    public void clear() {
        bends.clear();
    }

    public Iterator iterator() {
        return bends.iterator();
    }

    /** The place of a bend in the list, to link others at: the bend itself. */
    public Bend entryOf(Bend bend) {
        // Bends are their own places, so a place is usable only while that bend is in the list.
        return bend;
    }

    public Bend head() {
        return first();
    }

    public Bend tail() {
        return last();
    }

    /** Puts the bend before the one at the place (at the end when the place is null). */
    public void linkBefore(Bend bend, Bend place) {
        // A place not in the list gives index -1, and the add throws.
        bends.add(place == null ? bends.size() : bends.indexOf(place), bend);
    }

    /** Puts the bend after the one at the place (at the front when the place is null). */
    public void linkAfter(Bend bend, Bend place) {
        // A null place inserts at the front: linkAfter(b, null) makes b the first bend.
        bends.add(place == null ? 0 : bends.indexOf(place) + 1, bend);
    }
}
