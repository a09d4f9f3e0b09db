package app.binding;

import app.util.Converter;

/**
 * The number type of a slider editor: it moves the slider to a value, reads the value from the
 * slider or the text field, and sets the slider's range.
 */
abstract class SliderBase {
	private final SliderEditor owner;
	private final Converter converter;

	SliderBase(SliderEditor owner, Converter converter) {
		this.owner = owner;
		this.converter = converter;
	}

	Converter getConverter() {
		return converter;
	}

	/**
	 * Moves the slider to the value without reporting a change.
	 */
	abstract void applyValue(Number value);

	/**
	 * The value the slider shows.
	 */
	abstract Number getSliderValue();

	/**
	 * The value of the text field; text that doesn't convert gives the slider's value.
	 */
	abstract Number readText();

	/**
	 * SliderEditor calls this before it starts listening to the slider, so setting up the slider
	 * reports no change.
	 */
	abstract void initSlider(Number value);

	/**
	 * Shows the value in the text field.
	 */
	void updateValue(Number value) {
		// The text is formatted for the value's runtime class, so the value must not be null.
		SliderEditor.fieldOf(owner).setText(getConverter().toText(value, value.getClass()));
	}
}
