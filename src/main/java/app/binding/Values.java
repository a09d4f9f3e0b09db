package app.binding;

/**
 * Value comparisons and conversions shared by the option items and listeners.
 */
final class Values {
	private Values() {
	}

	/**
	 * Whether two values differ; two nulls are equal.
	 */
	static boolean differs(Object a, Object b) {
		// equals decides, so Integer 1 and another Integer 1 are equal, while Integer 1 and Long 1
		// differ.
		return (a == null) ? b != null : !a.equals(b);
	}

	/**
	 * A Boolean stays as it is, null is false, and anything else is true when its text is "true"
	 * in any case.
	 */
	static Boolean toBoolean(Object value) {
		if (value instanceof Boolean)
			return (Boolean) value;
		// "TRUE" gives true, while "yes" and "1" give false.
		return Boolean.valueOf(value != null && Boolean.parseBoolean(value.toString()));
	}

	static Boolean boxBoolean(boolean value) {
		return Boolean.valueOf(value);
	}

	/**
	 * The bundle's text for the key; without a bundle, the key itself.
	 */
	static String localize(String key, MessageBundle bundle) {
		return (bundle != null) ? bundle.getString(key) : key;
	}
}
