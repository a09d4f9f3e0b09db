package app.binding;

import java.util.Collection;

/**
 * Holds when the value shown for an item is one of the given values, or is none of them when
 * negated.
 */
final class CollectionBinding extends ValueBinding {
	CollectionBinding(BindingManager manager, boolean negated, Flags item, Collection values) {
		super(manager, negated, item, values);
	}

	boolean matches(Object shown) {
		// contains uses the collection's own equality; null matches only when the collection holds
		// null.
		return ((Collection) value).contains(shown);
	}
}
