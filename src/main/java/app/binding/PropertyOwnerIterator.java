package app.binding;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates over a snapshot of the items registered with an owner; remove unregisters the last
 * item returned.
 */
final class PropertyOwnerIterator implements Iterator {
	private final ObservablePropertyOwner owner;
	private final Iterator items;
	private Flags last;

	PropertyOwnerIterator(ObservablePropertyOwner owner) {
		this.owner = owner;
		// Copied, so unregistering during iteration leaves the loop intact.
		this.items = new ArrayList(ObservablePropertyOwner.holdersOf(owner)).iterator();
	}

	public boolean hasNext() {
		return items.hasNext();
	}

	public Object next() {
		last = (Flags) items.next();
		return last;
	}

	public void remove() {
		// remove works once after each next, as Iterator requires.
		if (last == null)
			throw new IllegalStateException();
		owner.unregister(last);
		last = null;
	}
}
