package app.util;

import app.binding.TextValueConverter;

/**
 * Holds the shared converter used where no other is set.
 */
public final class Converters {
	/**
	 * Built once, when the class loads, and shared by every caller.
	 */
	private static final Converter DEFAULT = new TextValueConverter(null);

	private Converters() {
	}

	public static Converter defaultConverter() {
		return DEFAULT;
	}
}
