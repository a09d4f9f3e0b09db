package app.binding;

import java.util.Collection;

/**
 * Holds when the value shown for an item equals a given value, or differs from it when negated.
 * The value shown is the one of the item's editor in the observer, or the item's own value when
 * the observer has no editor for it.
 */
class ValueBinding implements ConditionPredicate {
	final BindingManager manager;
	final boolean negated;
	final Flags item;
	final Object value;

	ValueBinding(BindingManager manager, boolean negated, Flags item, Object value) {
		this.manager = manager;
		this.negated = negated;
		this.item = item;
		this.value = value;
	}

	public boolean test(Observer observer) {
		// When the observer has an editor for the item, the editor's value is used over the item's
		// own value.
		ItemEditor editor = manager.editorOf(observer, item);
		// Comparing with negated flips the result when negated is true.
		return matches(editor != null ? editor.getValue() : item.getValue()) != negated;
	}

	boolean matches(Object shown) {
		// Two nulls match.
		return !Values.differs(shown, value);
	}

	public void collectKeys(Collection keys) {
		// The item is the only key this condition depends on.
		keys.add(item);
	}
}
