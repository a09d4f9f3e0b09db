package app.binding;

/**
 * Attribute keys of items holding a Double: the bounds, as Doubles, and the Locale of the text.
 */
final class NumberItem {
	static final String MINIMUM = "DoubleOptionItem.minimum";
	static final String MAXIMUM = "DoubleOptionItem.maximum";
	static final String LOCALE = "DoubleOptionItem.locale";

	/**
	 * Holds only keys; no instance is made.
	 */
	private NumberItem() {
	}
}
