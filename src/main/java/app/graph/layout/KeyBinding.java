package app.graph.layout;

/**
 * The answer of a CachingMap lookup: the map and the key last asked for.
 */
final class KeyBinding {
	final CachingMap owner;
	/**
	 * Changes with each lookup, while owner stays the same.
	 */
	Object key;

	KeyBinding(CachingMap owner) {
		this.owner = owner;
	}
}
