package app.binding;

/**
 * A message bundle whose texts come from a lookup of the key.
 */
public abstract class LookupService extends StandardButtonFactory {
	/**
	 * The text for the key, or the key itself when there is none.
	 */
	public abstract String lookup(String key);

	public String getString(String key) {
		// A plain lookup: a key without text comes back unchanged.
		return lookup(key);
	}
}
