package app.binding;

/**
 * Holds a value that can be reset to its default.
 */
public interface ValueHolder {
	Object getValue();

	/**
	 * This is the value a reset puts back.
	 */
	Object getDefaultValue();
}
