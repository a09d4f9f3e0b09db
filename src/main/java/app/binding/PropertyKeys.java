package app.binding;

/**
 * Keys of the labels shown at the ends of a slider, as slider settings or item attributes; their
 * values are text keys.
 */
final class PropertyKeys {
	static final String MIN_LABEL_KEY = "SliderEditor.minLabel";
	static final String MAX_LABEL_KEY = "SliderEditor.maxLabel";

	/**
	 * Holds only keys; no instance is made.
	 */
	private PropertyKeys() {
	}
}
