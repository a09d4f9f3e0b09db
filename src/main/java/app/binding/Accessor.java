package app.binding;

/**
 * Receives a value from the dialog: an item's value or a condition's result, each time it
 * changes.
 */
public interface Accessor {
	/**
	 * Called again on every change, not only once.
	 */
	void setValue(Object value);
}
