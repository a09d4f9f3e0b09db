package app.diagram.layout;

/**
 * A small labeled token.
 *
 * <p>{@link NamedToken} objects are very lightweight wrappers around a
 * {@link String} name.  Their {@link #toString()} returns the name
 * verbatim.</p>
 */
final class NamedToken {

	private final String name;

	/**
	 * Creates a token with the supplied name.
	 *
	 * @param name the visible name returned from {@link #toString()}
	 */
	NamedToken(String name) {
		this.name = name;
	}

	/**
	 * Returns the stored name.
	 *
	 * @return the name supplied at construction time
	 */
	public String toString() {
		// May return null when it was built with a null name.
		return name;
	}
}
