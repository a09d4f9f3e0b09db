package app.util;

/**
 * Turns values into text and text back into values of a given type.
 */
public interface Converter {
	String toText(Object value, Class type);

	/**
	 * The type says which class the returned value should have.
	 */
	Object parse(String text, Class type);
}
