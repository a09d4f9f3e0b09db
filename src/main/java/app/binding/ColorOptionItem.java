package app.binding;

import java.awt.Color;

/**
 * An item holding a Color or null. Attributes give the text formats of the colour and what shows
 * on its swatch.
 */
public class ColorOptionItem extends ObjectItem {
	/**
	 * Attribute holding the format of the colour's text; see ColorModel.format.
	 */
	public static final String LABEL_FORMAT = "ColorOptionItem.labelFormat";

	/**
	 * Attribute holding the format of the colour's tool tip.
	 */
	public static final String TOOLTIP_FORMAT = "ColorOptionItem.tooltipFormat";

	/**
	 * Attributes holding what shows on a light and on a dark swatch.
	 */
	public static final String FOREGROUND = "ColorOptionItem.foreground";
	public static final String BACKGROUND = "ColorOptionItem.background";

	/**
	 * Attribute: Boolean.FALSE picks colours in the chooser dialog instead of the popup.
	 */
	public static final String POPUP_ENABLED = "ColorOptionItem.popupEnabled";

	public ColorOptionItem(String name, Color value) {
		super(name, value);
		// The value type is Color whatever the super constructor set.
		setValueType(Color.class);
	}

	public String getTypeName() {
		return "Color";
	}

	public boolean isPopupEnabled() {
		// Only an explicit Boolean.FALSE turns the popup off; no attribute or any other value
		// keeps it.
		return !Boolean.FALSE.equals(getProperty(POPUP_ENABLED));
	}

	/**
	 * Null when unset; a set value that isn't a String throws ClassCastException here.
	 */
	static String labelOf(Flags item) {
		return (String) item.getProperty(LABEL_FORMAT);
	}

	static String tooltipOf(Flags item) {
		return (String) item.getProperty(TOOLTIP_FORMAT);
	}

	/**
	 * Gives empty text rather than null when the attribute isn't set.
	 */
	static Object foregroundOf(Flags item) {
		Object value = item.getProperty(FOREGROUND);
		return (value != null) ? value : "";
	}

	static Object backgroundOf(Flags item) {
		Object value = item.getProperty(BACKGROUND);
		return (value != null) ? value : "";
	}
}
