package app.binding;

import java.awt.Color;
import java.text.MessageFormat;

import app.util.Converter;

/**
 * Converts colours to text and back. The text is "#rrggbb", with the alpha appended as "aa" for a
 * colour that isn't opaque; empty text is no colour.
 */
final class ColorModel implements Converter {
	public String toText(Object value, Class type) {
		return format(value, null, null);
	}

	/**
	 * @throws NumberFormatException when the text is no colour
	 */
	public Object parse(String text, Class type) {
		if (text == null || text.trim().length() == 0)
			return null;
		String hex = text.trim();
		// Only "#" followed by six or eight hex digits is a colour; surrounding spaces are trimmed
		// first.
		if (!hex.startsWith("#") || (hex.length() != 7 && hex.length() != 9))
			throw new NumberFormatException("not a colour: " + text);
		// Parsed as a long because eight digits such as ffffffff don't fit an int; digits that
		// aren't hex throw NumberFormatException, as documented.
		long value = Long.parseLong(hex.substring(1), 16);
		// Six digits are opaque: Color(int) ignores the top byte and sets alpha to 255.
		if (hex.length() == 7)
			return new Color((int) value);
		// With eight digits the last pair is alpha, so "#ff000080" is red with alpha 128.
		return new Color((int) (value >> 24) & 255, (int) (value >> 16) & 255, (int) (value >> 8) & 255, (int) value & 255);
	}

	/**
	 * The text of a colour. A format is a MessageFormat pattern over the red, green, blue and alpha
	 * values and the colour's "#" text; the title comes before the value. Without a value format the
	 * value is the "#" text; anything but a colour gives empty text.
	 */
	static String format(Object color, String titleFormat, String valueFormat) {
		if (!(color instanceof Color))
			return "";
		Color c = (Color) color;
		String hex = String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
		// Alpha is written only when it isn't 255, which matches what parse expects for six and
		// eight digits.
		if (c.getAlpha() != 255)
			hex += String.format("%02x", c.getAlpha());
		// The patterns' arguments {0} to {4} are red, green and blue, then alpha, then the "#"
		// text.
		Object[] args = { c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha(), hex };
		String value = (valueFormat != null) ? MessageFormat.format(valueFormat, args) : hex;
		return (titleFormat != null) ? MessageFormat.format(titleFormat, args) + " " + value : value;
	}
}
