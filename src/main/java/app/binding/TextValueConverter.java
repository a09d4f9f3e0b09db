package app.binding;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import app.util.Converter;

/**
 * Converts values to text and back: null is the empty text, numbers use the locale's decimal
 * separator, and booleans, integers, doubles and URLs are parsed into their type.
 */
public class TextValueConverter implements Converter {
	private final BoundedDoubleFormat doubles;
	private final BoundedIntegerConverter integers;

	/**
	 * @param locale the locale of the decimal separator; null for the default locale
	 */
	public TextValueConverter(Locale locale) {
		// A null locale falls back to the default locale.
		doubles = new BoundedDoubleFormat(locale != null ? locale : Locale.getDefault(),
				BoundedDoubleFormat.MIN_DOUBLE, BoundedDoubleFormat.MAX_DOUBLE);
		integers = new BoundedIntegerConverter(BoundedIntegerConverter.intMin, BoundedIntegerConverter.intMax);
	}

	public String toText(Object value, Class type) {
		if (value == null)
			return "";
		// Only Doubles use the locale's number format. Every other value, Integers included, is
		// written with its toString.
		return (value instanceof Double) ? doubles.toText(value, type) : value.toString();
	}

	public Object parse(String text, Class type) {
		// Both the wrapper class and the primitive class are accepted for each type.
		if (type == Double.class || type == Double.TYPE)
			return doubles.parse(text, type);
		if (type == Integer.class || type == Integer.TYPE)
			return integers.parse(text, type);
		if (type == Boolean.class || type == Boolean.TYPE)
			return Values.toBoolean(text);
		if (type == URL.class)
			return toUrl(text);
		// Any other type, String included, gets the text unchanged.
		return text;
	}

	/**
	 * Empty text is no URL; text that is no URL is refused.
	 */
	private static URL toUrl(String text) {
		// Text is trimmed before it is parsed. Null text throws here.
		if (text.trim().length() == 0)
			return null;
		try {
			return new URL(text.trim());
		} catch (MalformedURLException e) {
			// Callers get an unchecked IllegalArgumentException instead of the checked
			// MalformedURLException.
			throw new IllegalArgumentException(e.getMessage());
		}
	}
}
