package app.diagram.layout;

/**
 * A string that may be displayed to the user.
 */
final class DisplayString
{
	/** String representation of the value. */
	private final String text;

	/**
	 * Creates a new string with the specified text.
	 */
	DisplayString(String text)
	{
		this.text = text;
	}

	public String toString()
	{
		// Gives back the stored text unchanged, including null.
		return text;
	}
}
